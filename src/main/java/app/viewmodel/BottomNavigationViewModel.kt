package app.viewmodel

import app.content.ContentPipelineController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The bottom navigation; tapping an item shows its tab, tapping the shown one returns it to root. */
class BottomNavigationViewModel(
    private val scope: CoroutineScope,
    private val pipelineController: ContentPipelineController,
) {
    @JvmField
    val state = BottomNavigationState()

    fun onClickSelectedMenuItem(menuItem: MenuItemViewModel) {
        scope.launch { pipelineController.updateActiveIndex(menuItem.index, true, false) }
    }
}
