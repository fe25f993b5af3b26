package app.viewmodel

import androidx.lifecycle.ViewModel
import app.content.ContentPipelineController
import app.navigation.ContentTabBottomNavigationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The bottom navigation; tapping an item shows its tab, tapping the shown one returns it to root.
 * [activeTab] marks the item of the active tab.
 */
class BottomNavigationViewModel(
    private val scope: CoroutineScope,
    private val pipelineController: ContentPipelineController,
    @JvmField val activeTab: ContentTabBottomNavigationViewModel,
) : ViewModel() {
    @JvmField
    val state = BottomNavigationState()

    fun onClickSelectedMenuItem(menuItem: MenuItemViewModel) {
        scope.launch { pipelineController.updateActiveIndex(menuItem.index, true, false) }
    }
}
