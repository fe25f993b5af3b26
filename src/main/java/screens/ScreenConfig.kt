package screens

import kotlinx.coroutines.CoroutineScope

/** Process-wide screen settings; the graph's configureScreens() fills them. */
object ScreenConfig {
    var enabled = false
    var scope: CoroutineScope? = null
    var factory: Any? = null
    var callback: (() -> Any?)? = null
}
