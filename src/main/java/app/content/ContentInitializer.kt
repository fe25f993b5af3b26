package app.content

import app.api.ApiSequencer
import app.badge.BadgeConfiguration
import app.data.ToolbarImageSource
import app.data.UserMenuApiResponse
import app.data.UserMenuState
import app.navigation.ContentTabBottomNavigationViewModel
import app.toolbar.ToolbarUserMenu
import app.usermenu.UserMenuPresenter
import app.viewmodel.BottomNavigationViewModel
import app.viewmodel.MenuItemViewModel
import badge.BadgeState
import content.binding.ScrollToTopCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import routing.RouteOptions
import toolbar.ToolbarViewModel

/**
 * Builds the main screen around the tabs: the bottom navigation from the tabs, the active tab mark,
 * the toolbar's user menu, badge and image, the toolbar hidden in full screen, and the shown tab's
 * page scrolled to the top when its tab is tapped again at its root.
 */
class ContentInitializer(
    @JvmField val scope: CoroutineScope,
    @JvmField val apiSequencer: ApiSequencer,
    private val navigationController: ContentNavigationController,
    @JvmField val bottomNavigation: BottomNavigationViewModel,
    @JvmField val contentTabBottomNavigationViewModel: ContentTabBottomNavigationViewModel,
    @JvmField val userMenuPresenter: UserMenuPresenter,
    private val toolbar: ToolbarViewModel,
    userMenuResponses: Flow<UserMenuApiResponse>,
    userMenuBadge: Flow<BadgeState>,
    isFullScreen: Flow<Boolean>,
) {
    private val userMenuState = MutableStateFlow(UserMenuState())

    init {
        initialize(userMenuResponses, userMenuBadge, isFullScreen)
    }

    @Suppress("UNCHECKED_CAST")
    private fun initialize(userMenuResponses: Flow<UserMenuApiResponse>, userMenuBadge: Flow<BadgeState>, isFullScreen: Flow<Boolean>) {
        navigationController.menuItems.filterNotNull()
            .onEach { configureBottomNavigation(it, false) }
            .launchIn(scope)
        // The active pipeline's index marks the active tab.
        navigationController.pipelineController.pipelineStateFlow
            .onEach(TabIndexCollector(this, null) as suspend (PipelineState) -> Unit)
            .launchIn(scope)
        val badgeConfiguration = combine(isFullScreen, userMenuBadge, ToolbarUserMenuBadgeFunction(3, null) as suspend (Boolean, BadgeState) -> BadgeState)
            .map { BadgeConfiguration(it) }
        combine(
            userMenuResponses,
            userMenuState,
            badgeConfiguration,
            UserMenuBadgeSetup(this, null) as suspend (UserMenuApiResponse, UserMenuState, BadgeConfiguration) -> ToolbarUserMenu,
        ).onEach { toolbar.userMenu.value = it }.launchIn(scope)
        // The site's toolbar images, or its one image, as routes; the toolbar shows the active tab's.
        val appearance = apiSequencer.configRequest.state.filterNotNull().map { it.appearance }
        val toolbarImageUrls = combine(
            appearance.map { it.toolbarImages },
            appearance.map { it.toolbarImage },
            ToolbarImageUrlResolver(3, null) as suspend (ToolbarImageSource?, String?) -> List<RouteOptions?>,
        )
        combine(
            navigationController.pipelineController.pipelineStateFlow.map { it.activePipelineIndex },
            toolbarImageUrls,
            ToolbarImageSelector(3, null) as suspend (Int, List<RouteOptions?>) -> RouteOptions?,
        ).onEach { toolbar.image.value = it?.toUrlString() }.launchIn(scope)
        navigationController.pipelineController.reselectedAtRoot
            .onEach { navigationController.multiContentController.activeWebViewModel()?.let { ScrollToTopCoroutine(it).invoke() } }
            .launchIn(scope)
        setToolbarVisibility(isFullScreen)
    }

    @Suppress("UNCHECKED_CAST")
    private fun setToolbarVisibility(isFullScreen: Flow<Boolean>) {
        isFullScreen.map { !it }
            .onEach(SetToolbarVisibilityUpdater(toolbar, null) as suspend (Boolean) -> Unit)
            .launchIn(scope)
    }

    /** Makes the bottom navigation show [menuItems] (a list of MenuItemViewModel) and their badges. */
    @Suppress("UNCHECKED_CAST")
    suspend fun configureBottomNavigation(menuItems: Any?, isRestored: Boolean): Any? {
        val items = ArrayList(menuItems as List<MenuItemViewModel>)
        return withContext(Dispatchers.Main, ConfigureBottomNavigationLambda(this, items, null) as suspend CoroutineScope.() -> Any?)
    }

    /** A cancelled login goes back to the first tab. */
    suspend fun onCancelLogin(result: Any?): Any? {
        apiSequencer.loadTab(0, false)
        return kotlin.Unit
    }

    companion object {
        /** After a login the site is loaded again, for the user's own tabs and settings. */
        @JvmStatic
        suspend fun updateUiOnLogin(initializer: ContentInitializer, result: Any?): Any? {
            initializer.apiSequencer.configRequest.load()
            initializer.apiSequencer.loadTab(0, false)
            return kotlin.Unit
        }
    }
}
