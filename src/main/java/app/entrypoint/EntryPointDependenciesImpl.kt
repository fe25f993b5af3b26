package app.entrypoint

import O4.Y_2
import O4.f0_2
import activity.ActivityCallbacks
import activity.ActivityEventObserver
import activity.ActivityLifecycleMonitor
import activity.ActivityStateObserver
import android.content.Context
import androidx.lifecycle.asFlow
import app.intercept.NetworkClients
import api.RequestTarget
import api.ResponseHandler
import api.SessionManager
import applock.AppLockController
import applock.AppLockManager
import auth.AuthConfiguration
import biometrics.BiometricPrompter
import bridge.CallbackBridgeHandler
import bridge.DefaultBridgeHandler
import bridge.InfoBridgeHandler
import bridge.LocationBridgeHandler
import bridge.PageStateBridgeHandler
import connectivity.NetworkStatusProducer
import content.ContentCache
import content.ContentCallbacks
import content.ContentCoordinator
import content.ContentDownloader
import content.ContentHandling
import content.ContentHistory
import content.ContentNavigator
import content.ContentTabs
import content.WebContentRequest
import defaults.AppLockDefaults
import defaults.FlagDefaults
import defaults.LifecycleDefaults
import device.DefaultDeviceIdentity
import device.DeviceHeaders
import device.DeviceIdentity
import device.DeviceMetadataObserver
import device.DeviceMetadataRepository
import device.EntryPointHolder
import externallogin.ExternalLoginContentPresenter
import externallogin.ExternalLoginHandler
import history.HistoryRepository
import interceptors.RequestCallbacks
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.PropertyReference0Impl
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import location.ExternalLinkRouter
import location.LocationProvider
import locking.AppLockObserver
import login.ActivityIntentHandler
import login.CallbackHandler
import login.DownloadHandler
import login.ExternalAppHandler
import login.LoginHandlerFactory
import login.LoginRequestHandler
import login.PluginContentHandler
import login.SessionHandler
import login.ShareHandler
import login.SiteSessionHandler
import login.TabSwitchHandler
import welbemex.kurogo.application.KurogoApplication
import monitoring.ActivityTracker
import navigation.ApplicationProviders
import navigation.NavigationItem
import navigation.NavigationRoot
import payload.PluginPayload
import plugins.PluginRepository
import plugins.PluginRequest
import plugins.PluginResultDispatcher
import plugins.PluginResultObserver
import preferences.Preferences
import presentation.ContentPresenter
import presentation.PresenterRegistry
import presenters.PresenterDefaults
import requesthandlers.CompositeRequestHandler
import requests.ApiRequestRunner
import requests.RequestDefaults
import requests.RequestFilters
import requests.RequestStateDefaults
import requests.SiteRepository
import screens.NavigationRootProvider
import screens.ScreenConfig
import stack.ContentStack
import stackconfig.StackConfig
import state.StateResetter
import switching.TabSwitchCallbacks
import tabs.TabState
import tabsui.TabsViewModel
import tracking.MetadataTracker
import ui.UiAction
import ui.UiEvent
import ui.UiStateHolder
import web.WebActivityHandler
import web.WebContextHandler
import web.WebDownloadHandler
import web.WebFallbackHandler
import web.WebIntentHandler
import web.WebStackHandler

/** Creates and holds the app's shared dependencies. */
class EntryPointDependenciesImpl(application: KurogoApplication) : EntryPointDependencies {
    val deviceIdentity: DeviceIdentity

    /**
     * Property initializers and init blocks run in declaration order, so each init block may only
     * read properties declared above it. Moving a block up can touch a property that is still
     * null.
     */
    init {
        // The identity is created once per process under EntryPointHolder.lock; any later instance
        // of this class reuses the stored one, so device headers stay the same across instances.
        deviceIdentity = synchronized(EntryPointHolder.lock) {
            EntryPointHolder.instance ?: DefaultDeviceIdentity().also { EntryPointHolder.instance = it }
        }
        // This replaces a process-wide header provider, so the most recently constructed instance
        // supplies headers for all clients.
        NetworkClients.headerProvider = DeviceHeaders(AppGraphProviders(this, 0), deviceIdentity)
    }

    val appContext: Context = application.applicationContext
    val activityLifecycleMonitor: ActivityLifecycleMonitor by lazy(LifecycleDefaults(2))
    /**
     * Work launched here is never cancelled by this class. It lives as long as the process.
     */
    val coroutineScope = GlobalScope

    /**
     * Reading activityLifecycleMonitor here forces its lazy creation, and lifecycle events are
     * tracked from construction onward.
     */
    init {
        activityLifecycleMonitor.lifecycleEvents
            .onEach(ActivityEventObserver(ActivityTracker(), null))
            .launchIn(coroutineScope)
    }

    val preferences: Preferences by lazy(AppGraphProviders(this, 1))
    override val events = f0_2.b(5)
    override val presenterRegistry: PresenterRegistry by lazy(PresenterDefaults(3))
    val pageStateKgoBridge = f0_2.b(7)
    val locationProvider: LocationProvider by lazy(LocationGraphProviders(this, 2))
    val sessionManager: SessionManager by lazy(DownloadGraphProviders(this, 3))
    val applicationServices by lazy(ApplicationProviders(application, 3))
    /**
     * Starts as null until a state is pushed.
     */
    val pendingState = MutableStateFlow<Any?>(null)
    val switchRequests = f0_2.b(7)
    val pageStateChangeKgoBridgeKgoUrl = f0_2.b(7)
    val historyRepository: HistoryRepository by lazy(HistoryGraphProviders(this, 3))
    val siteRepository: SiteRepository by lazy(SiteGraphProviders(this, 2))
    val requestDefaults by lazy(RequestDefaults(3))
    val tabStateFlow: Flow<TabState> by lazy(StackGraphProviders(this, 0))
    val tabsViewModel: TabsViewModel by lazy(TabGraphProviders(this, 1))
    val menuRepository by lazy(HistoryGraphProviders(this, 2))
    val userRepository by lazy(ScreenGraphProviders(this, 2))
    val themeRepository by lazy(AppLockGraphProviders(this, 3))
    override val uiStateHolder: UiStateHolder by lazy(RequestStateDefaults(2))
    val requestState by lazy(RequestDefaults(4))
    val apiRequestRunner: ApiRequestRunner by lazy(RequestGraphProviders(this, 3))
    val tabController by lazy(TabGraphProviders(this, 5))
    val linkRouter by lazy(ContentGraphProviders(this, 0))
    val contentDownloader: ContentDownloader by lazy(DownloadGraphProviders(this, 0))
    val shareController by lazy(RequestGraphProviders(this, 0))

    /** Forwards the connectivity status seen from the current activity's context. */
    val networkStatus = channelFlow<Any?> {
        // The activity is read each time the flow is collected, not when this class is built. A
        // collector that starts later sees the activity that is current at that moment.
        val context: Context = activityLifecycleMonitor.getActivity()
        // collectLatest cancels forwarding of an older status when a newer one arrives. The
        // callback flow stays registered only while this channelFlow is collected.
        callbackFlow<Any?>(NetworkStatusProducer(context, null)).collectLatest { send(it) }
    }

    override val contentCache: ContentCache by lazy(HistoryGraphProviders(this, 0))
    val tabReselections = f0_2.b(7)
    val menuSelections = f0_2.b(7)
    val screenRegistry by lazy(SiteGraphProviders(this, 0))
    val moduleRegistry by lazy(PluginGraphProviders(this, 0))
    val contentNavigator: ContentNavigator by lazy(TabGraphProviders(this, 0))
    val linkResolver by lazy(NavigationGraphProviders(this, 0))
    override val stateResetter: StateResetter by lazy(LocationGraphProviders(this, 0))
    val menuBuilder by lazy(MenuGraphProviders(this, 0))
    val headerProvider by lazy(AppLockGraphProviders(this, 0))
    val footerProvider by lazy(ContentGraphProviders(this, 1))
    val searchProvider by lazy(ScreenGraphProviders(this, 0))
    val shareProvider by lazy(DownloadGraphProviders(this, 1))
    val feedbackProvider by lazy(RequestGraphProviders(this, 1))
    val notificationProvider by lazy(HistoryGraphProviders(this, 1))
    override val contentCoordinator: ContentCoordinator by lazy(SiteGraphProviders(this, 1))
    override val pluginRepository: PluginRepository by lazy(PluginGraphProviders(this, 1))
    override val contentHistory: ContentHistory by lazy(NavigationGraphProviders(this, 1))
    override val deviceMetadataRepository: DeviceMetadataRepository by lazy(LocationGraphProviders(this, 1))
    val configProvider by lazy(StackGraphProviders(this, 1))
    val moduleProvider by lazy(AppLockGraphProviders(this, 1))
    val authConfiguration: AuthConfiguration by lazy(AppGraphProviders(this, 2))
    override val loadingState: Y_2<Boolean> by lazy(FlagDefaults(2))
    val pluginRequests = f0_2.b(7)
    val navigationRootProvider: NavigationRootProvider by lazy(ScreenGraphProviders(this, 1))
    val contentPresenter: ContentPresenter by lazy(DownloadGraphProviders(this, 2))
    val internalLoginContentPresenter: ContentPresenter by lazy(RequestGraphProviders(this, 2))

    /**
     * This block reads siteRepository and contentPresenter, so it must stay below both
     * declarations.
     */
    init {
        val siteState = siteRepository.siteState
        val getActivity = activityLifecycleMonitor::getActivity
        val show = contentPresenter::show
        // The router is built from bound references, so it always asks the monitor for the
        // activity that is current at call time.
        ExternalLinkRouter(siteState, getActivity, show, ActionCallbacks(this, 0))
    }

    val externalLoginContentPresenter: ExternalLoginContentPresenter by lazy(PluginGraphProviders(this, 2))
    val accountProvider by lazy(TabGraphProviders(this, 2))
    override val contentTabs: ContentTabs by lazy(NavigationGraphProviders(this, 2))
    val appLockManager: AppLockManager by lazy(AppLockDefaults(2))
    val biometricPrompter: BiometricPrompter by lazy(AppLockGraphProviders(this, 2))
    val appLockEvents: Flow<Any?> by lazy(AppGraphProviders(this, 3))

    /**
     * The NetworkClients handlers are global, so every request from any client goes through this
     * instance's callbacks once they are assigned.
     */
    init {
        val pluginResultDispatcherLazy = lazy(MenuGraphProviders(this, 1))
        lazy(ContentGraphProviders(this, 2))
        val handlers = NetworkClients.handlers
        handlers.loginRedirectHandler = RedirectToLoginReference(
            1,
            this,
            EntryPointDependenciesImpl::class.java,
            "redirectToLogin",
            "redirectToLogin(Lmodolabs/kurogo/api/LoginRedirect;)V",
            0,
        )
        handlers.authFailureHandler = ApiCallbacks(this, 1)
        handlers.responseHandler = ResponseHandler(LoginCallbacks(this, 1), ActionCallbacks(this, 2))
        handlers.requestHandler = RequestCallbacks(this, 1)
        // Reading .value forces the dispatcher to be created here, before plugin results are
        // collected.
        val pluginResultDispatcher: PluginResultDispatcher = pluginResultDispatcherLazy.value
        val pluginResults = pluginRepository.pluginResults
        // Results are collected in the dispatcher's own scope, not coroutineScope, so cancelling
        // that scope stops delivery.
        pluginResults
            .onEach(PluginResultObserver(pluginResultDispatcher, null))
            .launchIn(pluginResultDispatcher.scope)
        // Creates the API request runner right away.
        apiRequestRunner
    }

    /**
     * The stack resets its state through stateResetter.resetState and runs in the process-wide
     * coroutineScope.
     */
    fun createContentStack(isRoot: Boolean, stackId: String): ContentStack {
        return ContentStack(
            coroutineScope,
            StackConfig(isRoot, RequestFilters(2), DownloadGraphProviders(this, 4), HistoryGraphProviders(this, 4)),
            stackId,
            stateResetter::resetState,
        )
    }

    suspend fun requestNativeContentFromPlugin(request: WebContentRequest) {
        pluginRequests.emit(PluginRequest(PluginPayload(request.url.asString())))
    }

    /** Waits until the tab at [index] is selected, then gives the UI a short pause. */
    suspend fun awaitTabSelection(index: Int) {
        // first() suspends until the selected tab equals index, and never returns if that tab is
        // never selected. LiveData.asFlow emits the current value first, so an already selected
        // tab returns at once.
        tabsViewModel.selectedTab.asFlow().filter { it == index }.first()
        // Waits 250 ms after selection before the caller continues.
        delay(250L)
    }

    fun showMenuItem(item: NavigationItem) {
        val request = WebContentRequest(
            item,
            RequestTarget(item.title ?: ""),
            null,
            null,
            WebContentRequest.Origin.MENU,
            false,
        )
        ContentNavigator.open(contentNavigator, request)
    }

    /**
     * Each call starts another collector in coroutineScope. It should run once per process.
     */
    override fun startActivityObserver() {
        val monitor = activityLifecycleMonitor
        monitor.currentActivity.onEach(ActivityStateObserver(2, null)).launchIn(coroutineScope)
    }

    /**
     * Builds the lock controller and observer from the same lockManager and monitor, so they share
     * one lock state.
     */
    override fun startAppLock() {
        val lockManager = appLockManager
        val monitor = activityLifecycleMonitor
        val prompter = biometricPrompter
        val lockEvents = appLockEvents
        // Passes signOutAppLock as a two-argument suspending callback taking a list.
        val signOutAppLock = SignOutAppLockReference(
            2,
            this,
            EntryPointDependenciesImpl::class.java,
            "signOutAppLock",
            "signOutAppLock(Ljava/util/List;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0,
        )
        // Passes loadAppContentAfterSignOut as a no-argument callback.
        val loadAppContent = LoadAppContentReference(
            0,
            this,
            EntryPointDependenciesImpl::class.java,
            "loadAppContentAfterSignOut",
            "loadAppContentAfterSignOut()V",
            0,
        )
        AppLockController(appContext, coroutineScope, lockManager, monitor, prompter, lockEvents, signOutAppLock, loadAppContent)
        AppLockObserver(coroutineScope, activityLifecycleMonitor, appLockManager)
    }

    /**
     * No caching: every read calls create() again, and callers get a fresh root each time.
     */
    override val navigationRoot: NavigationRoot
        get() = navigationRootProvider.create()

    /**
     * Each activity state change is forwarded to the repository. Calling this twice starts a
     * second collector.
     */
    override fun startDeviceMetadataSync() {
        val monitor = activityLifecycleMonitor
        val repository = deviceMetadataRepository
        monitor.activityState
            .onEach(DeviceMetadataObserver(MetadataTracker(), repository, null))
            .launchIn(coroutineScope)
    }

    /**
     * The app counts as locked exactly when the session has a non-null active lock.
     */
    override fun isAppLocked(): Boolean = appLockManager.session().activeLock.value != null

    /**
     * These are static settings on ScreenConfig, so a later call from another instance replaces
     * the scope, factory and callback.
     */
    override fun configureScreens() {
        val screenFactory = DefaultScreenProvider
        val callbacks = MenuGraphProviders(this, 2)
        ScreenConfig.enabled = true
        ScreenConfig.scope = coroutineScope
        ScreenConfig.factory = screenFactory
        ScreenConfig.callback = callbacks
    }

    /**
     * Builds the handler chain for one content stack. Within each CompositeRequestHandler,
     * handlers keep the order they are listed in, and login handlers come before web handlers.
     * Keep this order when adding entries.
     */
    fun createContentHandling(
        contentStack: ContentStack,
        requestListener: ((WebContentRequest) -> Unit)?,
        isRoot: Boolean,
    ): ContentHandling {
        val contentCallbacks = ContentCallbacks()
        val auth = authConfiguration
        val session = sessionManager
        val sessionState = siteRepository.sessionState
        val monitor = activityLifecycleMonitor
        val downloader = contentDownloader
        val stackHandlers = ContentStackHandlers(contentStack, contentCallbacks)
        val currentStackProvider = CurrentStackProvider(tabStateFlow)
        val requestNativeContent = ::requestNativeContentFromPlugin
        val loginReferrer = LoginReferrerReference(
            this,
            EntryPointDependenciesImpl::class.java,
            "loginReferrer",
            "getLoginReferrer()Lmodolabs/kurogo/kgourl/KgoUrl;",
            0,
        )
        val showLoginSplash = ShowLoginSplashReference(
            0,
            this,
            EntryPointDependenciesImpl::class.java,
            "showLoginSplash",
            "showLoginSplash()V",
            0,
        )
        val loginHandlerFactory = LoginHandlerFactory(
            coroutineScope, appContext, auth, session, sessionState, monitor, downloader, stackHandlers,
            requestListener, currentStackProvider, requestNativeContent, loginReferrer, showLoginSplash,
        )
        val externalPresenter = externalLoginContentPresenter
        val internalPresenter = internalLoginContentPresenter
        val tabSwitchCallbacks = TabSwitchCallbacks(this, 2)
        // Passes requestSwitchTab as a two-argument callback taking a tab index and a content
        // request.
        val requestSwitchTab = RequestSwitchTabReference(
            2,
            this,
            EntryPointDependenciesImpl::class.java,
            "requestSwitchTab",
            "requestSwitchTab(Ljava/lang/Integer;Lmodolabs/kurogo/content/ContentRequest;)V",
            0,
        )
        val activityIntentHandler = ActivityIntentHandler(coroutineScope, monitor::getActivity, currentStackProvider)
        // The same activityIntentHandler instance also appears in loginHandlers below, so both
        // chains share its state.
        val loginRequestHandlers = CompositeRequestHandler(listOf(activityIntentHandler, stackHandlers.handler()))
        val tabSwitchHandler = TabSwitchHandler(contentStack, tabSwitchCallbacks, requestSwitchTab)
        val sessionHandler = SessionHandler(session, coroutineScope)
        val siteSessionHandler = SiteSessionHandler(session, sessionState, coroutineScope)
        val externalAppHandler = ExternalAppHandler(appContext)
        val loginRequestHandler = LoginRequestHandler(loginRequestHandlers, ActivityCallbacks(loginHandlerFactory, 3))
        val createChallengeUi = loginHandlerFactory::createBiometricAuthenticationChallengeUi
        // listOfNotNull drops the CallbackHandler entry when requestListener is null, and no other
        // entry can be null.
        val loginHandlers = CompositeRequestHandler(
            listOfNotNull(
                tabSwitchHandler,
                sessionHandler,
                siteSessionHandler,
                externalAppHandler,
                loginRequestHandler,
                ExternalLoginHandler(
                    appContext, coroutineScope, stackHandlers, internalPresenter, isRoot, auth,
                    externalPresenter, createChallengeUi, currentStackProvider, loginReferrer, showLoginSplash,
                ),
                ShareHandler(appContext),
                DownloadHandler(downloader::startDownload),
                activityIntentHandler,
                if (requestListener != null) CallbackHandler(requestListener) else null,
                PluginContentHandler(coroutineScope, monitor::getActivity, requestNativeContent),
            ),
        )
        val location = locationProvider
        val bridgeMonitor = activityLifecycleMonitor
        val getActivity = bridgeMonitor::getActivity
        val bridgeCallbacks = AppGraphProviders(this, 4)
        val pageStateChanges = pageStateChangeKgoBridgeKgoUrl
        val webMonitor = activityLifecycleMonitor
        val webDownloader = contentDownloader
        val requestNativeWebContent = ::requestNativeContentFromPlugin
        // appContext is already the application context, so this yields the same object.
        val applicationContext = appContext.applicationContext
        val webCallbacks = ContentGraphProviders(this, 3)
        val webDownloadHandler = WebDownloadHandler(webDownloader::startDownload)
        val webIntentHandler = WebIntentHandler(coroutineScope, webMonitor::getActivity, requestNativeWebContent)
        val webStackHandler = WebStackHandler(contentStack, contentCallbacks)
        val bridgeHandlers = CompositeRequestHandler(
            listOf(
                DefaultBridgeHandler(),
                CallbackBridgeHandler(bridgeCallbacks),
                InfoBridgeHandler(),
                PageStateBridgeHandler(coroutineScope, pageStateChanges),
                LocationBridgeHandler(coroutineScope, location, getActivity),
            ),
        )
        val webHandlers = listOf(
            webDownloadHandler,
            webIntentHandler,
            webStackHandler,
            bridgeHandlers,
            WebActivityHandler(coroutineScope, webCallbacks, webMonitor::getActivity),
            WebFallbackHandler(),
            WebContextHandler(applicationContext),
        )
        // The login handlers are listed first, so they come before every web and bridge handler.
        val handlers = CompositeRequestHandler(listOf(loginHandlers, CompositeRequestHandler(webHandlers)))
        return ContentHandling(handlers, contentCallbacks)
    }

    class NetworkStatusReference(
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
        /**
         * Returns navigationRoot, so each call creates a new root through the provider.
         */
        override fun get(): Any? {
            return (receiver as EntryPointDependenciesImpl).navigationRoot
        }
    }

    class ResetStateHandler(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {
        override fun invoke() {
            (receiver as EntryPointDependenciesImpl).uiStateHolder.uiEvents.value = UiEvent(UiAction.Dismiss)
        }
    }
}
