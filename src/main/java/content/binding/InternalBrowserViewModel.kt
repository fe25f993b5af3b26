package content.binding

import androidx.lifecycle.ViewModel
import content.viewmodel.WebContentController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import theme.BrowserControlColors

/**
 * The in-app browser bar: the page's title, URL and type, which buttons are enabled, and the
 * actions the buttons ask for. As the web content's controller it passes back, refresh and
 * open-in-external-browser on as its stateFlow; forward is read from [actions].
 */
class InternalBrowserViewModel(colors: Flow<BrowserControlColors>) : ViewModel(), WebContentController {
    @JvmField
    val colors: Flow<BrowserControlColors> = colors

    val title = MutableStateFlow<String?>(null)
    val url = MutableStateFlow<String?>(null)
    val contentType = MutableStateFlow<String?>(null)

    @JvmField
    val canGoBack = MutableStateFlow(false)

    @JvmField
    val canGoForward = MutableStateFlow(false)

    @JvmField
    val canRefresh = MutableStateFlow(true)

    val actions = MutableSharedFlow<Action>(extraBufferCapacity = 16)

    @JvmField
    val handler = Handler { actions.tryEmit(it) }

    override val stateFlow: Flow<WebContentController.Action> = actions.mapNotNull {
        when (it) {
            Action.GO_BACK -> WebContentController.Action.GO_BACK
            Action.REFRESH -> WebContentController.Action.REFRESH
            Action.OPEN_IN_EXTERNAL_BROWSER -> WebContentController.Action.NAVIGATE
            Action.GO_FORWARD -> null
        }
    }

    fun interface Handler {
        fun handle(action: Action)
    }

    enum class Action { GO_BACK, GO_FORWARD, OPEN_IN_EXTERNAL_BROWSER, REFRESH }
}
