package app.content;

import app.badge.BadgeConfiguration;
import app.data.SiteSettings;
import app.data.UserMenuApiResponse;
import app.data.UserMenuState;
import app.toolbar.ToolbarUserMenu;
import app.url.RoutedUrl;
import app.url.UrlRouter;
import app.usermenu.UserMenuAction;
import app.usermenu.UserMenuPresenter;

/**
 * Builds the toolbar user menu from the latest user-menu response, menu state and badge
 * configuration. Each combination gets a new instance holding those three values.
 */
@u4.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$3", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class UserMenuBadgeSetup extends u4.g_2 implements B4.r_2<UserMenuApiResponse, UserMenuState, BadgeConfiguration, s4.e_2<? super ToolbarUserMenu>, Object> {
    public UserMenuApiResponse userMenuApiResponse;
    public UserMenuState state;
    public BadgeConfiguration badgeConfiguration;
    public final ContentInitializer initializer;

    public UserMenuBadgeSetup(ContentInitializer initializer, s4.e_2<?> completion) {
        super(4, (s4.e_2) completion);
        this.initializer = initializer;
    }

    @Override
    public final Object c(UserMenuApiResponse userMenuApiResponse, UserMenuState state, BadgeConfiguration badgeConfiguration, s4.e_2<? super ToolbarUserMenu> completion) {
        UserMenuBadgeSetup continuation = new UserMenuBadgeSetup(this.initializer, completion);
        continuation.userMenuApiResponse = userMenuApiResponse;
        continuation.state = state;
        continuation.badgeConfiguration = badgeConfiguration;

        return continuation.invokeSuspend(o4.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        o4.i_2.b(value);

        UserMenuApiResponse userMenuApiResponse = this.userMenuApiResponse;
        UserMenuState state = this.state;
        BadgeConfiguration badgeConfiguration = this.badgeConfiguration;
        // Site settings are read as a snapshot at the moment of each call, not received as an
        // input. The snapshot may be null.
        SiteSettings sample = (SiteSettings) this.initializer.apiSequencer.configRequest.state.getValue();
        UserMenuPresenter userMenuPresenter = this.initializer.userMenuPresenter;
        C4.l_2.e(userMenuApiResponse, "userMenuApiResponse");
        C4.l_2.e(userMenuPresenter, "userMenuPresenter");
        C4.l_2.e(badgeConfiguration, "badgeConfiguration");

        int drawableResId;
        // The first drawable is chosen only when settings exist and the userMenuIcon check passes.
        // Null settings always select the second one.
        if (sample != null && J4.i_2.s(sample.appearance.userMenuIcon)) {
            drawableResId = 2131230980;
        } else {
            drawableResId = 2131230979;
        }

        // displayName takes priority. name is used only when displayName is null, so an empty
        // displayName is still shown as empty.
        String s = userMenuApiResponse.displayName;
        if (s == null) {
            s = userMenuApiResponse.name;
        }

        // A URL that cannot be parsed gives a null image string here rather than the raw imageUrl.
        RoutedUrl imageUrl = UrlRouter.parse(userMenuApiResponse.imageUrl);
        String imageUrlString = imageUrl != null ? imageUrl.toUrlString() : null;

        return new ToolbarUserMenu(
                s,
                new ToolbarUserMenu.Icon(drawableResId, imageUrlString),
                badgeConfiguration,
                new UserMenuAction(state, userMenuPresenter, userMenuApiResponse));
    }
}
