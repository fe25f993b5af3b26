/*
 * Queues a content request once the given tab is selected, or once any pipeline is active when no
 * tab index is given. The outer run launches that waiting coroutine and then asks the controller
 * to activate the tab.
 */
package app.entrypoint

import app.content.ContentRequestPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class RequestSwitchTabCoroutine(private val tabIndex: Int?, private val dependencies: EntryPointDependenciesImpl, private val request: ContentRequestPair) {
	internal class RequestSwitchTabFlowCoroutine(private val tabIndex: Int?, private val dependencies: EntryPointDependenciesImpl, private val request: ContentRequestPair) {
		suspend fun run() {
			if (tabIndex != null) dependencies.awaitTabSelection(tabIndex)
			// Without a tab index, wait until some pipeline is active.
			else dependencies.contentPipelineController.pipelineStateFlow.first { it.activePipelineIndex >= 0 }
			// The request is added only after the wait above completes.
			dependencies.contentPipelineController.addRequest(request)
		}
	}
	
	suspend fun CoroutineScope.run() {
		launch {
			RequestSwitchTabFlowCoroutine(tabIndex, dependencies, request = request).run()
		}
		tabIndex?.let { dependencies.contentPipelineController.activatePipelineAtIndex(it, force = false) }
	}
}
