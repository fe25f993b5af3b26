package webview

import androidx.lifecycle.asFlow
import content.binding.ControlViewModelInitializer
import content.binding.InternalBrowserViewModel
import content.binding.WebViewViewModel
import content.viewmodel.ControlUiCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launch.ExternalLauncher
import welbemex.kurogo.application.KurogoApplication

/**
 * Connects the browser bar [state] to [viewModel]'s page, on the main thread: the bar's buttons act
 * on the page (open-in-external-browser opens its URL outside the app), and the page's history
 * enables back and forward.
 */
class BrowserControlsCollector(
    private val state: InternalBrowserViewModel,
    private val viewModel: WebViewViewModel,
    @Suppress("unused") private val creator: WebContentViewModelCreator,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.Main) {
        val openExternally = ControlUiCallback { url -> ExternalLauncher.open(KurogoApplication.appContext, url) }
        launch { ControlViewModelInitializer(state, viewModel, openExternally).invoke() }
        launch {
            state.actions.filter { it == InternalBrowserViewModel.Action.GO_FORWARD }.collect {
                viewModel.pageLoadState.value?.goForward()
            }
        }
        viewModel.currentPage.asFlow().collect { page ->
            state.canGoBack.value = page?.canGoBack == true
            state.canGoForward.value = page?.canGoForward == true
        }
    }
}
