package modules;

import android.net.Uri;

import routing.RouteOptions;
import routing.UrlRouter;
import welbemex.kurogo.activity.ModuleActivity;

/**
 * Tells whether a native route names the module that the module screen was opened for.
 */
public final class ModuleMatcher {
    private ModuleMatcher() {
    }

    public static boolean matches(ModuleActivity module, RouteOptions route) {
        String moduleName = route.moduleName();
        Uri opened = module.getIntent() != null ? module.getIntent().getData() : null;
        if (moduleName == null || opened == null) {
            return false;
        }
        RouteOptions openedRoute = UrlRouter.parse(opened.toString());
        return openedRoute != null && moduleName.equals(openedRoute.moduleName());
    }
}
