/*
 * Builds objects that need the Android context: device info, a metadata source, a link launcher,
 * and the default shared preferences. The branch is chosen by the constructor's index. Branch 1
 * hands MetaDataSource a second instance of this class with index 3. That instance falls to the
 * default branch, so the preferences are opened only when the source invokes it. Checked
 * exceptions from the package manager leave invoke() through sneakyThrow instead of being
 * declared.
 */
package app.entrypoint;

import refs.ActivityRef;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableSharedFlow;

import activity.ActivityLifecycleMonitor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import device.DeviceInfo;

import links.LinkLauncher;
import links.LinkResolver;

import metadata.MetaDataSource;

public final class ContextServiceFactory implements Function0<Object> {
    public final int switchIndex;
    public final EntryPointDependenciesImpl component;

    public ContextServiceFactory(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.switchIndex) {
                case 0: {
                    Context context = this.component.appContext;
                    return new DeviceInfo(context);
                }

                case 1: {
                    EntryPointDependenciesImpl appComponent = this.component;
                    // Index 3 has no case of its own and reaches default, which returns the shared
                    // preferences. Any index above 2 behaves the same.
                    ContextServiceFactory preferencesFactory = new ContextServiceFactory(appComponent, 3);
                    Context context = appComponent.appContext;
                    // Without PackageManager.GET_META_DATA, metaData is null.
                    // getApplicationInfo can throw the checked NameNotFoundException, which is
                    // rethrown below.
                    Bundle metaData = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    return new MetaDataSource(preferencesFactory, metaData);
                }

                case 2: {
                    EntryPointDependenciesImpl appComponent = this.component;
                    Context context = appComponent.appContext;
                    ActivityLifecycleMonitor activityProvider = appComponent.getActivityLifecycleMonitor();
                    MutableSharedFlow sessionChannel = appComponent.sessionChannel;
                    // The resolver uses the same session channel the component also gives to
                    // LoginCoordinator and ScreenContentViewModel.
                    LinkResolver linkResolver = new LinkResolver(context, activityProvider, sessionChannel);
                    ActivityRef linkActivityRef = new ActivityRef(1, activityProvider,
                            ActivityLifecycleMonitor.class, "getActivity",
                            "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
                    return new LinkLauncher(linkResolver, linkActivityRef);
                }

                default: {
                    Context context = this.component.appContext;
                    // The package name plus "_preferences" in private mode is the file
                    // PreferenceManager.getDefaultSharedPreferences opens, so both see the same
                    // values.
                    return context.getSharedPreferences(
                            context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original Throwable, checked or not,
        // propagates unchanged.
        throw (T) thrown;
    }
}
