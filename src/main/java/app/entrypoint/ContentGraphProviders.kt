package app.entrypoint

import app.api.ApiSequencer
import app.content.ContentInitializer
import app.content.ContentNavigationController
import app.content.ContentRequest
import app.content.ContentRequestRunner
import app.content.ExternalBrowserContentOpener
import app.content.MultiContentController
import app.content.StateHolder
import app.content.WebLoginWorkflow
import app.content.request.ResourceRequestFactory
import app.errors.ContentRequestErrorHandler
import app.intercept.HttpRequestRunner
import app.intercept.NetworkClients
import app.lifecycle.LifecycleEvents
import app.login.LoginRequestState
import app.navigation.ContentTabBottomNavigationViewModel
import app.navigation.TabBadge
import app.repository.SiteRequestRepository
import app.screen.NavigationMenuViewModel
import app.usermenu.UserMenuPresenter
import app.viewmodel.BottomNavigationViewModel
import badge.BadgeState
import content.ContentService
import events.EventLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import messages.TransientMessageHelper
import network.UrlPreferences
import resources.ResourceProvider
import ui.isDarkThemeOn
import webview.WebContentViewModelCreator

/** The graph's content routing objects, and the content screen's. */
class ContentGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> ScreenServiceFactory(dependencies, 1).invoke()
        // Links a page marks as internal open on the active tab's stack.
        3 -> { request: ContentRequest -> dependencies.contentPipelineController.addContentRequestToPipelineAtCurrentIndex(request, false) }
        // The site's response comes from the stored site URL, else the one the app was built for.
        4 -> SiteRequestRepository(NetworkClients.get(dependencies.appContext).client) {
            (dependencies.urlPreferencesProvider.get() as UrlPreferences).getUrl()
        }.also { repository ->
            // The response in force is the login workflow's current hello; with nobody signed in yet, login is skipped.
            repository.responses.filterNotNull().onEach {
                dependencies.settings.siteResponse.value = it
                dependencies.settings.menuState.compareAndSet(null, LoginRequestState.Skipped)
            }.launchIn(dependencies.coroutineScope)
        }
        5 -> multiContentController()
        6 -> contentInitializer()
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T

    /** Loads each tab's requests into the tab's view models. */
    private fun multiContentController(): MultiContentController = with(dependencies) {
        val resources = ResourceProvider(appContext)
        val messages = TransientMessageHelper { activityLifecycleMonitor.currentActivity.value }
        val errorHandler = ContentRequestErrorHandler()
        // Cached pages the interceptor refreshed reach the web screens that show them.
        val webContent = WebContentViewModelCreator(
            themeRepository, pageLoadEvents, contentDownloader.cacheHits, resources, messages, contentDownloader,
            EventLogger(), coroutineScope, loadingState, MutableSharedFlow(), activityResults.results,
            IntentResultSource { activityLifecycleMonitor.getActivity() },
        )
        // Content the app can't show goes to the external browser.
        val externalBrowser = ExternalBrowserContentOpener(coroutineScope, activityLifecycleMonitor::getActivity)
        val runner = ContentRequestRunner(
            coroutineScope, resources, HttpRequestRunner(NetworkClients.get(appContext).client), messages, webContent, errorHandler,
            { request -> externalBrowser.open(request.httpRequest.url) }, { null },
            { isDarkThemeOn(appContext) },
        )
        MultiContentController(
            coroutineScope, contentPipelineController.pipelineStateFlow, tabbedContentViewModel, { toolbarViewModel },
            refreshRequests, activityLifecycleMonitor, runner, errorHandler,
            ResourceRequestFactory(coroutineScope),
        )
    }

    // What the web login asks of the content screen, from the login workflow's collaborators.
    private fun loginActions() = with(dependencies.contentService as ContentService) {
        // The login coordinator follows the login state that the login responses write.
        dependencies.loginWorkflow
        WebLoginWorkflow(
            scope, dependencies.appContext, loginPresenter, dependencies.externalLoginContentPresenter,
            dependencies.activityResults.results, loginWorkflowDependencies, dependencies::onLoginResponse,
        ).actions
    }

    /**
     * The main screen around the tabs: the site's response builds the tabs, which the toolbar, the
     * bottom navigation and the user menu follow. The navigation controller loads the site once built.
     */
    private fun contentInitializer(): ContentInitializer = with(dependencies) {
        val apiSequencer = ApiSequencer(coroutineScope, siteRequestRepository, contentPipelineController)
        val userMenuPresenter = UserMenuPresenter()
        // The user the toolbar's user-menu item presents gets the user menu, in the site's colours.
        userMenuPresenter.presented.filterNotNull()
            .onEach { (contentService as ContentService).userMenuViewModel.open(it, themeRepository.first()) }
            .launchIn(coroutineScope + Dispatchers.Main)
        val tabBottomNavigation = ContentTabBottomNavigationViewModel()
        val bottomNavigation = BottomNavigationViewModel(coroutineScope, contentPipelineController, tabBottomNavigation)
        // The site's unread count is the messaging tab's badge and the user menu's.
        val messagingBadge = siteRequestRepository.unreadCount.map { if (it > 0) TabBadge.Count(it) else TabBadge.None }
        val userMenuBadge = siteRequestRepository.unreadCount.map { if (it > 0) BadgeState.Count(it) else BadgeState.Hidden }
        val navigationController = ContentNavigationController(
            coroutineScope, apiSequencer, contentPipelineController, multiContentController, StateHolder(), contentPresenter,
            internalLoginContentPresenter, siteRequestRepository, themeRepository, userMenuPresenter, screenViewModel,
            tabbedContentViewModel, bottomNavigation, tabBottomNavigation, NavigationMenuViewModel(), messagingBadge,
            LifecycleEvents(activityLifecycleMonitor.lifecycleEvents), tabsViewModel, loginActions(),
        )
        // A single content, with no tab of the site's navigation, shows no bottom bar.
        navigationController.menuItems.filterNotNull()
            .onEach { items -> tabbedContentViewModel.bottomNavigation.value = bottomNavigation.takeIf { items.any { it.item.id.isNotEmpty() } } }
            .launchIn(coroutineScope)
        ContentInitializer(
            coroutineScope, apiSequencer, navigationController, bottomNavigation, tabBottomNavigation, userMenuPresenter,
            toolbarViewModel, siteRequestRepository.userMenu.filterNotNull(), userMenuBadge, multiContentController.isFullScreen,
        )
    }
}
