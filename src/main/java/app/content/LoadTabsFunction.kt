package app.content

import app.navigation.MultiContentRequest
import app.viewmodel.MenuItemViewModel

/** Hands the tabs to the tab UI: the content controller's tabs and the menu items of the bottom navigation. */
class LoadTabsFunction(
    private val controller: ContentNavigationController,
    private val tabRequests: List<MultiContentRequest>,
    private val continuation: Any?,
) {
    fun invoke() {
        controller.multiContentController.tabs = tabRequests
        controller.menuItems.value = tabRequests.mapIndexed { index, request ->
            val config = request.config
            MenuItemViewModel(index, NavigationItem(config.id, config.title, config.iconName, config.rootUrl.getUrl()), request.badgeFlow)
        }
    }
}
