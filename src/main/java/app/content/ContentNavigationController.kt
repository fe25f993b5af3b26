/*
 * Decides which content tabs the screen shows. Site responses, URL-open actions and sign-in or
 * sign-out actions become a list of tab configurations. updateTabs builds per-tab pipeline items
 * from that list, and loadTabs hands it to the multi-content loader. The constructor starts
 * long-lived coroutines in scope for responses, refresh, status and incoming actions, and places
 * presented content on the active pipeline's stack on the main dispatcher. Pipeline
 * reconfiguration and refreshes are launched in pipelineController.scope and not awaited, so they
 * can finish after the calling method returns.
 */
package app.content

import app.api.ApiResponse
import app.api.ApiSequencer
import app.api.SingleContentNavigation
import app.api.TabbedNavigation
import app.lifecycle.LifecycleEvents
import app.viewmodel.BottomNavigationViewModel
import app.navigation.ContentTabBottomNavigationViewModel
import app.navigation.MultiContentRequest
import app.navigation.TabBadge
import selectors.PipelineSelectors
import presenter.ContentPresenter
import app.repository.SiteRequestRepository
import app.screen.NavigationMenuViewModel
import app.screen.ScreenMode
import app.screen.ScreenState
import content.binding.MainViewModel
import content.binding.TabbedContentViewModel
import app.pipeline.ContentPipelineItem
import app.tabs.TabStateUpdater
import app.tabs.TabsViewModel
import app.viewmodel.MenuItemViewModel
import theme.SiteTheme
import routing.UrlRouter
import app.usermenu.UserMenuPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Dependencies marked internal are reachable by the helper classes that receive this controller,
 * such as ToolbarVisibilityCoroutine reading pipelineController.
 */
class ContentNavigationController(
    coroutineScope: CoroutineScope,
    internal val apiSequencer: ApiSequencer,
    val pipelineController: ContentPipelineController,
    internal val multiContentController: MultiContentController,
    internal val stateHolder: StateHolder,
    internal val modalContentPresenter: ContentPresenter,
    private val loginContentPresenter: ContentPresenter,
    internal val siteRequestRepository: SiteRequestRepository,
    internal val siteTheme: Flow<SiteTheme>,
    internal val userMenuPresenter: UserMenuPresenter,
    internal val screenViewModel: MainViewModel,
    internal val tabbedContentViewModel: TabbedContentViewModel,
    private val bottomNavigationViewModel: BottomNavigationViewModel,
    private val contentTabBottomNavigationViewModel: ContentTabBottomNavigationViewModel,
    internal val navigationMenuViewModel: NavigationMenuViewModel,
    private val messagingBadge: Flow<*>,
    lifecycleFlow: LifecycleEvents,
    private val tabsViewModel: TabsViewModel,
    actions: Flow<ContentAction>,
) {

    val scope: CoroutineScope = coroutineScope
    private val lifecycleFlow = lifecycleFlow
    private val pending = AtomicBoolean(false)

    /**
     * combine emits nothing until both the response flow and the badge flow have emitted once.
     * After that it pairs the latest value of each whenever either changes.
     */
    private val combinedFlow = combine(apiSequencer.currentResponse, messagingBadge) { response, badge ->
        ComboData(response, badge)
    }

    /**
     * Starts false. loadTabs sets it true only for tabs that came from a response, and ResetAction
     * and SignedOutAction set it back to false.
     */
    internal val loading = MutableStateFlow(false)
    private val isLoading = loading.asStateFlow()

    /** The tabs as bottom-navigation menu items, once tabs were handed over. */
    internal val menuItems = MutableStateFlow<List<MenuItemViewModel>?>(null)

    init {
        // The site's responses build the tabs; tab selections and tab requests show tabs; actions
        // apply. The site is then loaded once.
        scope.launch { ContentFlowCollector(this@ContentNavigationController, tabsViewModel).invoke() }
        scope.launch { ContentRefreshLauncher(this@ContentNavigationController).invoke() }
        scope.launch { ContentStatusObserver(this@ContentNavigationController).invoke() }
        // A single collector handles actions, so handleAction calls run one at a time in arrival
        // order.
        actions.onEach { handleAction(it) }.launchIn(scope)
        // Presented content shows on the active tab over the page behind it, which going back shows again.
        modalContentPresenter.pendingRequests
            .onEach { PipelineSelectors.getActivePipeline(pipelineController.pipelineStateFlow.value)?.contentStack?.add(it) }
            .launchIn(scope + Dispatchers.Main)
        scope.launch { siteRequestRepository.load() }
    }

    // Dismisses an open login dialog, then applies the action to the tabs and screen state.
    private suspend fun handleAction(action: ContentAction) {
        // The dialog field is cleared after dismissing, so a later action does not dismiss the
        // same dialog again.
        val presenter = loginContentPresenter
        if (presenter.dialog != null) {
            presenter.dialog?.dismiss()
            presenter.dialog = null
        }
        // Every action except ResetAction re-enables the bottom items, while a reset disables
        // them. If items is still null, nothing changes. Locking on the view model keeps this loop
        // from interleaving with other code that synchronizes on it.
        val enabled = action !is ResetAction
        synchronized(bottomNavigationViewModel) {
            bottomNavigationViewModel.state.items.value?.forEach { it.enabled = enabled }
        }
        when (action) {
            ResetAction -> {
                // A reset sets the screen state to Default mode, whereas the other branches clear
                // it to null.
                loading.value = false
                screenViewModel.screenState.value = ScreenState(ScreenMode.Default)
            }
            is OpenContentAction -> {
                // A null url does nothing at all, not even clearing the selected tab.
                action.url?.let { openContent(it) }
            }
            is AuthSuccessLoginRequired -> {
                // The carried response is applied as if it came from the site, so loading is
                // raised once its tabs are loaded.
                applyResponse(action.response)
                clearSelectedTab()
            }
            SignedOutAction -> {
                loading.value = false
                // The refresh runs in pipelineController.scope and is not awaited, so the selected tab is
                // cleared before it finishes.
                pipelineController.scope.launch { RefreshAllToRootCoroutine(pipelineController).invoke(this) }
                clearSelectedTab()
            }
            is CloseAction -> {
                // With no active pipeline nothing is closed, but the selected tab is still
                // cleared.
                PipelineSelectors.getActivePipeline(pipelineController.pipelineStateFlow.value)?.stack?.close()
                clearSelectedTab()
            }
            is RefreshAction -> {
                // Not awaited, so pipelineController.refresh below may run before this coroutine.
                pipelineController.scope.launch { (RefreshAllButActiveTabFunction(pipelineController, null) as suspend (CoroutineScope) -> Unit).invoke(this) }
                action.request?.let { pipelineController.refresh(it) }
                clearSelectedTab()
            }
        }
    }

    private fun clearSelectedTab() {
        screenViewModel.screenState.value = null
    }

    private suspend fun openContent(url: String) {
        // A parsable URL becomes one tab with empty id, title and icon. An unparsable one replaces
        // the tabs with an empty list. fromResponse is false, so loading stays unchanged.
        UrlRouter.parse(url)?.let { updateTabs(listOf(ContentTabConfiguration("", "", it, "")), fromResponse = false) } ?: updateTabs(emptyList(), fromResponse = false)
        clearSelectedTab()
    }

    internal suspend fun applyResponse(response: ApiResponse) {
        // mapNotNull drops any tab that lacks an id, title or icon or whose URL does not parse.
        // For example, three tabs where one has a null icon yield two configurations, in the
        // original order.
        val tabsList: List<ContentTabConfiguration> = when (val navigation = response.navigation) {
            is TabbedNavigation -> navigation.tabs.mapNotNull { item ->
                val url = UrlRouter.parse(item.url)
                val name = item.id ?: return@mapNotNull null
                val title = item.title ?: return@mapNotNull null
                if (url == null) return@mapNotNull null
                val icon = item.icon ?: return@mapNotNull null
                ContentTabConfiguration(name, title, url, icon)
            }
            is SingleContentNavigation -> UrlRouter.parse(response.url)?.let { listOf(ContentTabConfiguration("", "", it, "")) } ?: emptyList()
        }
        updateTabs(tabsList, fromResponse = true)
    }

    internal suspend fun updateTabs(
        tabs: List<ContentTabConfiguration>,
        fromResponse: Boolean,
    ) {
        // At most five tabs get content.
        val contentTabs = tabs.take(5).map { tab ->
            val factory = pipelineController.tabContentFactory
            val url = tab.rootUrl
            val tabId = tab.id
            // Each call builds fresh state, pipeline and content for every tab. Nothing is reused
            // from earlier calls.
            val tabState = factory.createTabState(false, tabId)
            val tabPipeline = factory.createPipeline(tabState)
            val source = tabPipeline.source
            val decoration = tabPipeline.decoration
            val content = factory.createContent(source, url)
            val renderer = factory.renderer
            // This collection runs in factory.scope, so it outlives this call. It passes each
            // state value to a TabStateUpdater bound to this tab's content and renderer.
            TabStateUpdates(tabState.state, 1)
                .onEach { value -> TabStateUpdater(factory, content, renderer).invoke(value) }
                .launchIn(factory.scope)
            ContentPipelineItem(url, content, tabState, decoration)
        }
        // Not awaited, so the new configs may be applied after loadTabs has started or finished.
        pipelineController.scope.launch { UpdateConfigsCoroutine(pipelineController, contentTabs).invoke(this) }
        loadTabs(tabs, fromResponse)
    }

    private suspend fun loadTabs(tabs: List<ContentTabConfiguration>, fromResponse: Boolean) {
        val tabRequests = tabs.map {
            MultiContentRequest(
                it,
                when {
                    // Only the messaging tab takes its badge from messagingBadge.
                    it.id == "messaging" -> messagingBadge
                    else -> flowOf(TabBadge.None)
                },
            )
        }
        // This runs the loader on the main dispatcher and suspends until it returns.
        withContext(Dispatchers.Main) {
            LoadTabsFunction(this@ContentNavigationController, tabRequests, null).invoke()
        }
        // Loading is raised only after the tabs are handed over, and only for tabs that came from
        // a response.
        if (fromResponse) loading.emit(true)
    }
}
