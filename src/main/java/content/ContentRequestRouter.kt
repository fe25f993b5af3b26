package content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Routes content requests between tabs: the site's response, the current request and the menu state,
 * with the request mapper and the tab switch it uses.
 */
class ContentRequestRouter(
    private val scope: CoroutineScope,
    private val siteResponse: StateFlow<*>,
    private val currentRequest: StateFlow<*>,
    private val menuState: StateFlow<*>,
    private val requestFlowMapper: Any?,
    private val requestSwitchTab: Any?,
)
