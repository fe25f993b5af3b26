/*
 * Turns each action emitted by a controller's state flow into a call on the current browser page
 * or a navigation callback. invoke stays suspended until that flow completes or is cancelled.
 */
package content.binding

import content.viewmodel.ControlUiCallback
import content.viewmodel.WebContentController
import content.web.BrowserPage
import content.web.BrowserPageDefaults
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the controller's actions and applies them to the current page.
 */
internal class ControlViewModelInitializer(
  private val controller: WebContentController,
  private val viewModel: WebViewViewModel,
  private val uiCallback: ControlUiCallback,
) {
  suspend operator fun invoke() {
    controller.stateFlow.collect(ControlStateCollector(viewModel, uiCallback))
  }

  private class ControlStateCollector<T>(
    private val viewModel: WebViewViewModel,
    private val uiCallback: ControlUiCallback,
  ) : FlowCollector<T> {
    override suspend fun emit(value: T) {
      // Every emitted value must be an Action, and anything else throws ClassCastException.
      val action = value as WebContentController.Action
      // With no loaded page, actions go to BrowserPageDefaults.NONE, so the branches need no null
      // checks.
      val page: BrowserPage = viewModel.pageLoadState.value ?: BrowserPageDefaults.NONE
      when (action) {
        WebContentController.Action.REFRESH -> page.refresh()
        WebContentController.Action.GO_BACK -> page.goBack()
        WebContentController.Action.NAVIGATE -> {
          // NAVIGATE reads currentPage rather than pageLoadState, and does nothing when the page
          // or its URL is null.
          viewModel.currentPage.value?.url?.let { uiCallback.onNavigate(it) }
        }

        WebContentController.Action.CLOSE -> page.close()
      }
    }
  }
}
