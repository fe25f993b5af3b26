package toolbar

import app.navigation.NavigationButton
import app.navigation.NoButton
import app.toolbar.ToolbarUserMenu

/** What the main screen's toolbar shows: a title, on its navigation side [navigationButton], and the user menu. */
data class ToolbarState(val title: String?, val navigationButton: NavigationButton = NoButton, val userMenu: ToolbarUserMenu? = null)
