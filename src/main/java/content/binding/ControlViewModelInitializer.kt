package content.binding

import content.viewmodel.ControlUiCallback
import content.viewmodel.WebContentState
import content.web.ActivityResultData
import content.web.ActivityResultDefaults
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the controller's actions and applies them to the current page.
 */
internal class ControlViewModelInitializer(
  private val controller: WebContentState,
  private val viewModel: WebViewViewModel,
  private val uiCallback: ControlUiCallback,
) {
  suspend operator fun invoke() {
    // Suspends for as long as stateFlow emits; each action is applied in order.
    controller.stateFlow.collect(ControlStateCollector(viewModel, uiCallback))
  }

  private class ControlStateCollector<T>(
    private val viewModel: WebViewViewModel,
    private val uiCallback: ControlUiCallback,
  ) : FlowCollector<T> {
    override suspend fun emit(value: T) {
      // Any element that is not an Action throws ClassCastException and ends collection.
      val action = value as WebContentState.Action
      // With no page load state yet, actions go to the NONE default.
      val activityResult: ActivityResultData = viewModel.pageLoadState.value ?: ActivityResultDefaults.NONE
      when (action) {
        WebContentState.Action.REFRESH -> activityResult.refresh()
        WebContentState.Action.GO_BACK -> activityResult.goBack()
        WebContentState.Action.NAVIGATE -> {
          // Skipped when there is no current page or it has no URL.
          viewModel.currentPage.value?.url?.let { uiCallback.onNavigate(it) }
        }

        WebContentState.Action.CLOSE -> activityResult.close()
      }
    }
  }
}
