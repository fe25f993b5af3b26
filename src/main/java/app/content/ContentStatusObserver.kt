/*
 * Handles each non-null tab request. If a modal is showing but collapsed, the modal is dismissed
 * in its own scope. Otherwise the requested tab is loaded through the sequencer, in the
 * sequencer's scope, with the flag set to true.
 */
package app.content

import androidx.lifecycle.asFlow
import app.model.TabRequest
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ContentStatusObserver(
    private val host: ContentNavigationController,
) {
    suspend operator fun invoke() {
        // buffer(0) puts a rendezvous channel with no stored slots between the LiveData flow and
        // this collector.
        val requests = host.screenViewModel.tabRequest.asFlow().buffer(0).filterNotNull()
        requests.collectLatest { request: TabRequest ->
            val modal = host.modalContentPresenter.current()
            // A collapsed modal is dismissed instead of reloading the tabs.
            if (modal != null && modal.expanded.value == false) {
                modal.scope.launch {
                    modal.dismiss()
                }
            } else {
                // Also reached when there is no modal or its expanded value is null or true.
                val apiSequencer = host.apiSequencer
                apiSequencer.scope.launch {
                    apiSequencer.loadTab(request.index, true)
                }
            }
        }
    }
}
