/*
 * Combines a user menu response, the user menu state and a badge configuration into a
 * ToolbarUserMenu. invoke copies the three inputs into a fresh instance tied to the same
 * initializer and evaluates it at once. The site settings, read from the initializer's config
 * request at that moment, pick the icon drawable. The name falls back from displayName to name,
 * and the image URL passes through UrlRouter.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import app.badge.BadgeConfiguration;
import app.data.SiteSettings;
import app.data.UserMenuApiResponse;
import app.data.UserMenuState;
import app.toolbar.ToolbarUserMenu;
import routing.RouteOptions;
import routing.UrlRouter;
import app.usermenu.UserMenuAction;
import app.usermenu.UserMenuPresenter;
import welbemex.kurogo.R;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$3", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class UserMenuBadgeSetup extends SuspendLambda implements Function4<UserMenuApiResponse, UserMenuState, BadgeConfiguration, Continuation<? super ToolbarUserMenu>, Object> {
    public UserMenuApiResponse userMenuApiResponse;
    public UserMenuState state;
    public BadgeConfiguration badgeConfiguration;
    public final ContentInitializer initializer;

    public UserMenuBadgeSetup(ContentInitializer initializer, Continuation<?> completion) {
        super(4, (Continuation) completion);
        this.initializer = initializer;
    }

    @Override
    public final Object invoke(UserMenuApiResponse userMenuApiResponse, UserMenuState state, BadgeConfiguration badgeConfiguration, Continuation<? super ToolbarUserMenu> completion) {
        UserMenuBadgeSetup lambda = new UserMenuBadgeSetup(this.initializer, completion);
        lambda.userMenuApiResponse = userMenuApiResponse;
        lambda.state = state;
        lambda.badgeConfiguration = badgeConfiguration;

        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);

        UserMenuApiResponse userMenuApiResponse = this.userMenuApiResponse;
        UserMenuState state = this.state;
        BadgeConfiguration badgeConfiguration = this.badgeConfiguration;
        // Read as a snapshot when this runs rather than passed in, so it is null whenever the
        // config request holds no value yet.
        SiteSettings siteSettings = this.initializer.apiSequencer.configRequest.state.getValue();
        UserMenuPresenter userMenuPresenter = this.initializer.userMenuPresenter;
        // Only the response, presenter and badge configuration are checked; state may be null and
        // is handed on to UserMenuAction as it is.
        Intrinsics.checkNotNullParameter(userMenuApiResponse, "userMenuApiResponse");
        Intrinsics.checkNotNullParameter(userMenuPresenter, "userMenuPresenter");
        Intrinsics.checkNotNullParameter(badgeConfiguration, "badgeConfiguration");

        int drawableResId;
        // The custom icon is used only when settings exist and userMenuIcon parses as true.
        // parseBoolean ignores case and treats null or any other text as false, so "TRUE" picks
        // the custom icon and "yes" does not.
        if (siteSettings != null && Boolean.parseBoolean(siteSettings.appearance.userMenuIcon)) {
            drawableResId = R.drawable.ic_user_menu_custom;
        } else {
            drawableResId = R.drawable.ic_user_menu;
        }

        String displayName = userMenuApiResponse.displayName;
        // displayName wins whenever it is non-null, even if empty; name is used only when
        // displayName is null.
        if (displayName == null) {
            displayName = userMenuApiResponse.name;
        }

        // When parse returns null, the icon gets a null URL and carries only the drawable
        // resource.
        RouteOptions imageUrl = UrlRouter.parse(userMenuApiResponse.imageUrl);
        String imageUrlString = imageUrl != null ? imageUrl.toUrlString() : null;

        // The action receives the raw response and state, not the derived name or URL.
        return new ToolbarUserMenu(
                displayName,
                new ToolbarUserMenu.Icon(drawableResId, imageUrlString),
                badgeConfiguration,
                new UserMenuAction(state, userMenuPresenter, userMenuApiResponse));
    }
}
