/*
 * Loads the tab at each newly selected index, skipping null and repeated selections. Each load
 * runs in the sequencer's own scope, so collectLatest cancelling this block does not cancel a load
 * already started.
 */
package app.content

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ContentRefreshLauncher(private val host: ContentNavigationController) {
    suspend operator fun invoke() {
        val indexes = host.screenViewModel.selectedTab.asFlow().filterNotNull().distinctUntilChanged()
        indexes.collectLatest { index: Int ->
            val apiSequencer = host.apiSequencer
            apiSequencer.scope.launch {
                apiSequencer.loadTab(index, false)
            }
        }
    }
}
