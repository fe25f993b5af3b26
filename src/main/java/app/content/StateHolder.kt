package app.content

import app.screen.NavigationMenuViewModel
import app.screen.ScreenError
import app.tabs.TabsViewModel
import app.usermenu.UserMenuPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import theme.SiteTheme

/** What the main screen shows: an error, or the site's theme, tabs, user menu and navigation menu. */
class StateHolder {
    val error = MutableStateFlow<ScreenError?>(null)
    val siteTheme = MutableStateFlow<Flow<SiteTheme>?>(null)
    val tabsViewModel = MutableStateFlow<TabsViewModel?>(null)
    val userMenu = MutableStateFlow<UserMenuPresenter?>(null)
    val navigationMenu = MutableStateFlow<NavigationMenuViewModel?>(null)
}
