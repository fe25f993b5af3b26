package app.content

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ContentRefreshLauncher(private val host: ContentNavigationController) {
    suspend operator fun invoke() {
        val indexes = J4.i_2.l(O4.r_2(O4.L_2(host.screenViewModel.selectedTab.asFlow(), 0), 0))
        indexes.collectLatest { index: Int ->
            val apiSequencer = host.apiSequencer
            // Launched in the sequencer's scope, so a load keeps running even when a newer index
            // cancels this collect block.
            apiSequencer.scope.launch {
                apiSequencer.loadTabs(index, false)
            }
        }
    }
}
