package menu

import kotlinx.coroutines.CoroutineScope

/** The user menu: its environment, activity, menu-link handler, site URL, action and app-lock hook. */
class UserMenuViewModel(
    private val scope: CoroutineScope,
    private val environment: Any?,
    private val activity: Any?,
    private val onClickMenuLink: Any?,
    private val siteUrl: () -> Any?,
    private val action: Any?,
    private val onLock: Any?,
)
