package app.content

import L4.h0_2
import O4.i_2
import O4.r_2
import app.api.ApiResponse
import app.api.ApiSequencer
import app.api.SingleContentNavigation
import app.api.TabbedNavigation
import app.lifecycle.LifecycleEvents
import app.navigation.BottomNavigationViewModel
import app.navigation.ContentTabBottomNavigationViewModel
import app.navigation.MultiContentRequest
import app.navigation.TabBadge
import app.pipeline.currentPipeline
import app.presenter.ContentPresenter
import app.repository.SiteRequestRepository
import app.screen.NavigationMenuViewModel
import app.screen.ScreenMode
import app.screen.ScreenState
import app.screen.ScreenViewModel
import content.binding.TabbedContentViewModel
import app.tabs.ContentTab
import app.tabs.TabStateUpdater
import app.theme.SiteTheme
import app.url.ContentUrlParser
import app.usermenu.UserMenuPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class ContentNavigationController(
    coroutineScope: h0_2,
    private val apiSequencer: ApiSequencer,
    val multi: Multi,
    private val multi2: SecondaryMulti,
    private val stateHolder: StateHolder,
    private val modalContentPresenter: ContentPresenter,
    private val loginContentPresenter: ContentPresenter,
    private val siteRequestRepository: SiteRequestRepository,
    private val siteTheme: Flow<SiteTheme>,
    private val userMenuPresenter: UserMenuPresenter,
    private val screenViewModel: ScreenViewModel,
    private val tabbedContentViewModel: TabbedContentViewModel,
    private val bottomNavigationViewModel: BottomNavigationViewModel,
    private val contentTabBottomNavigationViewModel: ContentTabBottomNavigationViewModel,
    private val navigationMenuViewModel: NavigationMenuViewModel,
    private val siteFlow: Flow<*>,
    lifecycleFlow: LifecycleEvents,
) {

    private val coroutineScope: CoroutineScope = coroutineScope
    private val lifecycleFlow = lifecycleFlow
    private val pending = AtomicBoolean(false)

    /**
     * combine emits only after both flows have emitted once, then pairs each new value with the
     * other's latest.
     */
    private val combinedFlow = combine(r_2(apiSequencer.currentResponse, 2), siteFlow) { action, site ->
        ComboData(action, site)
    }

    private val loading = MutableStateFlow(false)
    private val currentStack = loading.asStateFlow()

    // Dismisses an open login dialog, then applies the action to the tabs and screen state.
    private suspend fun handleAction(action: ContentAction) {
        val presenter = loginContentPresenter
        // The login dialog is closed and its reference cleared before the action is applied.
        if (presenter.dialog != null) {
            presenter.dialog?.R()
            presenter.dialog = null
        }
        // Navigation items are disabled only for ResetAction; every other action enables them.
        val isEmpty = action !is ResetAction
        synchronized(bottomNavigationViewModel) {
            bottomNavigationViewModel.items.d()?.forEach { it.enabled = isEmpty }
        }
        when (action) {
            ResetAction -> {
                loading.value = false
                screenViewModel.screenState.value = ScreenState(ScreenMode.Default)
            }
            is OpenContentAction -> {
                action.url?.let { openContent(it) }
            }
            is AuthSuccessLoginRequired -> {
                applyResponse(action.response)
                clearSelectedTab()
            }
            SignedOutAction -> {
                loading.value = false
                // The refresh runs in multi.scope and is not awaited, so the selected tab is
                // cleared before it finishes.
                multi.scope.launch { RefreshToRootCoroutine(multi).invoke(this) }
                clearSelectedTab()
            }
            is CloseAction -> {
                currentPipeline(multi.stateStore.state.value)?.stack?.close()
                clearSelectedTab()
            }
            is RefreshAction -> {
                // Not awaited, so multi.refresh below may run before this coroutine.
                multi.scope.launch { RefreshActiveRestTabCoroutine(multi).invoke(this) }
                action.request?.let { multi.refresh(it) }
                clearSelectedTab()
            }
        }
    }

    private fun clearSelectedTab() {
        screenViewModel.screenState.value = null
    }

    private suspend fun openContent(url: String) {
        // A URL that fails to parse replaces the tabs with an empty list.
        ContentUrlParser.parse(url)?.let { updateTabs(listOf(ContentTabConfiguration("", "", it, "")), tabsFlag = false) } ?: updateTabs(emptyList(), tabsFlag = false)
        clearSelectedTab()
    }

    private suspend fun applyResponse(response: ApiResponse) {
        // Tabbed items lacking an id, title, icon or parsable URL are dropped.
        val tabsList: List<ContentTabConfiguration> = when (val h = response.navigation) {
            is TabbedNavigation -> h.tabs.mapNotNull { item ->
                val url = ContentUrlParser.parse(item.url)
                val name = item.id ?: return@mapNotNull null
                val title = item.title ?: return@mapNotNull null
                if (url == null) return@mapNotNull null
                val icon = item.icon ?: return@mapNotNull null
                ContentTabConfiguration(name, title, url, icon)
            }
            is SingleContentNavigation -> ContentUrlParser.parse(response.url)?.let { listOf(ContentTabConfiguration("", "", it, "")) } ?: emptyList()
        }
        // Only response-driven updates pass true, so only they set loading afterwards.
        updateTabs(tabsList, tabsFlag = true)
    }

    private suspend fun updateTabs(
        tabs: List<ContentTabConfiguration>,
        tabsFlag: Boolean,
    ) {
        val items = tabs.map { ContentRequestPair(it.url, it.id) }
        val session = multi
        // At most five tabs get content.
        val contentTabs = items.take(5).map { pair ->
            val factory = session.tabContentFactory
            val url = pair.url
            val tabId = pair.tabId
            val tabState = factory.createTabState(false, tabId)
            val tabPipeline = factory.createPipeline(tabState)
            val source = tabPipeline.source
            val decoration = tabPipeline.decoration
            val content = factory.createContent(source, url)
            val renderer = factory.renderer
            // This collection runs in factory.scope, so it is not bound to this call.
            TabStateUpdates(tabState.state, 1)
                .onEach { value -> TabStateUpdater(factory, content, renderer).invoke(value) }
                .launchIn(factory.scope)
            ContentTab(url, content, tabState, decoration)
        }
        // Applying tabs is launched and not awaited; loading below proceeds alongside it.
        session.scope.launch { ApplyTabsCoroutine(session, contentTabs).invoke(this) }
        loadTabs(tabs, tabsFlag)
    }

    private suspend fun loadTabs(tabs: List<ContentTabConfiguration>, tabsFlag: Boolean) {
        val tabRequests = tabs.map {
            MultiContentRequest(
                it,
                when {
                    // Only the messaging tab takes its badge from siteFlow.
                    it.id == "messaging" -> siteFlow
                    else -> i_2(TabBadge.None, 0)
                },
            )
        }
        // Suspends until LoadTabsFunction completes on the main dispatcher.
        withContext(Dispatchers.Main) {
            LoadTabsFunction(this@ContentNavigationController, tabRequests, null).invoke()
        }
        // loading becomes true only after the tab requests have been handed over.
        if (tabsFlag) loading.emit(true)
    }
}
