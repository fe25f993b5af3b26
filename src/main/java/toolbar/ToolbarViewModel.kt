package toolbar

import app.navigation.NavigationButton
import app.navigation.NoButton
import app.toolbar.ToolbarUserMenu
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the toolbar shows: the title, whether it is hidden, the back button of the active pipeline,
 * whether that pipeline is at its root, the user menu and the URL of the site's image for the
 * active tab. The screen may pass in its own flows.
 */
class ToolbarViewModel @JvmOverloads constructor(
    @JvmField val titleState: MutableStateFlow<String?> = MutableStateFlow(null),
    @JvmField val toolbarHidden: MutableStateFlow<Boolean> = MutableStateFlow(false),
    @JvmField val navigationButton: MutableStateFlow<NavigationButton> = MutableStateFlow(NoButton),
    @JvmField val isAtRoot: MutableStateFlow<Boolean> = MutableStateFlow(true),
    @JvmField val userMenu: MutableStateFlow<ToolbarUserMenu?> = MutableStateFlow(null),
    @JvmField val image: MutableStateFlow<String?> = MutableStateFlow(null),
)
