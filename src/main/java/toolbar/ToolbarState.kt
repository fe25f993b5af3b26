package toolbar

import app.navigation.NavigationButton
import app.navigation.NoButton

/** What the main screen's toolbar shows: a title, and on its navigation side [navigationButton]. */
data class ToolbarState(val title: String?, val navigationButton: NavigationButton = NoButton)
