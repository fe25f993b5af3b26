/*
 * Builds the app's shared object graph in one place and keeps most services as lazy properties, so
 * each is created on first use and reused after that. Java-side factories reach the same objects
 * through Supplier providers that wrap a Kotlin lazy. Property initializers and the init blocks
 * run in their written order, and those init blocks install process-wide hooks: device headers,
 * lifecycle tracking, external link routing, the network clients' login-redirect, auth-failure,
 * response and request handlers, cache page handlers, and plugin result dispatch.
 * createContentHandling builds, for each content stack, an ordered tree of request handlers:
 * app-link handlers first, then login handlers, then web, bridge and URL-scheme handlers. The
 * login, sign-out and app-lock methods write to shared flows and state (loggedIn, sessionChannel,
 * settings, events, the auth overlay) that other parts observe.
 */
package app.entrypoint

import activity.ActivityCallbacks
import activity.ActivityEventObserver
import activity.ActivityLifecycleMonitor
import activity.ActivityStateObserver
import android.content.Context
import android.app.KeyguardManager
import android.content.SharedPreferences
import app.content.AppLinkHandler
import app.content.ContentPipelineController
import app.content.ContentRequest
import app.content.NavigationAction
import app.content.RefreshAllToRootCoroutine
import app.auth.LoginResult
import app.core.LoginFunctions
import app.intercept.HttpRequest
import app.intercept.LoginRedirect
import app.intercept.PageHandlers
import app.intercept.PageLoadEvent
import app.logging.Logger
import app.model.TabRequest
import auth.LoginViewModel
import communicate.CommunicateRequest
import communicate.communicateGetRequest
import content.LinkDispatcher
import content.LinkOpener
import content.binding.AuthMode
import content.binding.AuthViewModel
import content.binding.MainViewModel
import content.binding.TabbedContentViewModel
import app.content.ContentInitializer
import app.content.LoginResponseCollector
import app.content.MultiContentController
import app.repository.SiteRequestRepository
import theme.SiteTheme
import toolbar.ToolbarViewModel
import environment.AppEnvironment
import keys.KeyManager
import keys.KeyNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.jvm.internal.AdaptedFunctionReference
import links.LinkResolver
import menu.ContentRequestPresenter
import metadata.MetaDataSource
import network.UrlPreferences
import okhttp3.OkHttpClient
import requests.ContentRequestSpec
import routing.RouteOptions
import routing.UrlRouter
import screens.ScreenModel
import navigation.Navigator
import services.AppServices
import site.SiteConfig
import state.LoginEvent
import state.ModuleProvider
import state.ResponseCache
import state.SettingsState
import state.SiteSession
import storage.Prefs
import tabs.StackSettings
import ui.isDarkThemeOn
import device.DeviceInfo
import progress.ProgressReporter
import java.util.function.Supplier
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
import content.ContentService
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
import device.DeviceIdentityHolder
import app.login.ExternalLoginContentPresenter
import app.login.LoginClient
import app.login.LoginRequestState
import externallogin.ExternalLoginHandler
import history.HistoryRepository
import interceptors.RequestCallbacks
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.PropertyReference0Impl
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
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
import login.LoginHandlerFactory
import login.LoginRequestHandler
import login.PluginContentHandler
import login.SessionHandler
import login.SiteSessionHandler
import login.TabSwitchHandler
import welbemex.kurogo.application.KurogoApplication
import monitoring.ActivityTracker
import module.ModuleViewModel
import navigation.ApplicationProviders
import app.content.NavigationItem
import navigation.NavigationRoot
import payload.PluginPayload
import plugins.PluginRepository
import plugins.PluginRequest
import plugins.PluginResultDispatcher
import plugins.PluginResultObserver
import preferences.Preferences
import presenter.ContentPresenter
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
import app.tabs.TabsViewModel
import tracking.MetadataTracker
import ui.UiAction
import ui.UiEvent
import ui.UiStateHolder
import web.WebActivityHandler
import app.content.DownloadCoordinator
import app.content.WebNavigationRequestHandler
import app.content.kgourl.ContactKgoUrlContentRequestHandler
import app.content.kgourl.ContentRequestFunction
import app.content.kgourl.DownloadKgoUrlContentRequestHandler
import app.content.kgourl.IntentKgoUrlContentRequestHandler
import app.content.kgourl.InternalBrowserKgoUrlContentRequestHandler
import app.content.kgourl.KgoUrlRouter
import app.content.kgourl.NativeKgoUrlContentRequestHandler
import app.content.kgourl.PluginKgoUrlContentRequestHandler
import app.content.kgourl.StackKgoUrlContentRequestHandler
import app.content.kgourl.StringSuspendAdapter
import app.login.CachedTokenLoginKgoUrlContentRequestHandler
import content.urlscheme.DataUrlSchemeHandler
import content.urlscheme.DefaultUrlSchemeHandler
import content.urlscheme.NativeUrlSchemeHandler
import content.urlscheme.PluginHttpUrlSchemeHandler
import content.urlscheme.PluginRequestInvoker
import content.urlscheme.WebCalUrlSchemeHandler
import content.urlscheme.WebContentHttpUrlSchemeHandler
import loginparams.LoginParamsHandler
import navigation.TabIndexResolver
import plugins.PluginInvoker

/** Creates and holds the app's shared dependencies. */
class EntryPointDependenciesImpl(application: KurogoApplication) : EntryPointDependencies {
    /**
     * The process-wide identity that the device headers below are built from; it is assigned once
     * in the first init block.
     */
    val deviceIdentity: DeviceIdentity

    /**
     * Runs first during construction, before every property below, so the network clients have a
     * header provider before any service in this graph is built.
     */
    init {
        // The identity is created once per process under DeviceIdentityHolder.lock; any later instance
        // of this class reuses the stored one, so device headers stay the same across instances.
        deviceIdentity = synchronized(DeviceIdentityHolder.lock) {
            // `also` stores the new identity in the holder before it is returned, so the holder
            // and this field refer to the same object.
            DeviceIdentityHolder.instance ?: DefaultDeviceIdentity().also { DeviceIdentityHolder.instance = it }
        }
        // This is a global assignment: each new instance replaces the network clients' header
        // provider with one bound to itself.
        NetworkClients.headerProvider = DeviceHeaders(AppGraphProviders(this, 0), deviceIdentity)
    }

    /**
     * The application context rather than an activity, so it can be held for as long as this graph
     * lives.
     */
    @JvmField
    val appContext: Context = application.applicationContext
    /**
     * Lazy, but the lifecycle init block further down reads it during construction, so it exists
     * by the time the constructor returns.
     */
    val activityLifecycleMonitor: ActivityLifecycleMonitor by lazy(LifecycleDefaults(2))
    /**
     * GlobalScope is never cancelled, so every job launched on it runs until it finishes or the
     * process ends, regardless of any screen.
     */
    @JvmField
    val coroutineScope = GlobalScope

    // The graph as the Java service factories read it. Each provider builds its object on first
    // get() and then keeps it, so every factory sees the same instance.
    private fun provider(factory: () -> Any?): Supplier<Any?> = lazy(factory).let { value -> Supplier { value.value } }

    /** Session changes: a new session object, or null when the user signs out. */
    @JvmField
    val sessionChannel = MutableSharedFlow<Any?>(replay = 1)

    @JvmField
    val logger = Logger()

    /** Events and state of the screen content, shared with the screen content view model. */
    @JvmField
    val screenEvents = MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    /**
     * Starts as null until the content writes it. Collectors get only the latest value, whereas
     * screenEvents buffers up to 16 events and replays none.
     */
    @JvmField
    val screenState = MutableStateFlow<Any?>(null)

    /**
     * Holds loginState, menuState and siteReady, which onLoginResponse writes and ScreenTask waits
     * on.
     */
    val settings = SettingsState()
    /**
     * Starts false. LoginEventHandler sets it to each event's login state, and signOutAppLock sets
     * it back to false.
     */
    val loggedIn = MutableStateFlow(false)

    /** The route asked for when the server redirected to a login route. */
    var loginReferrer: RouteOptions? = null

    /**
     * The factory runs only on the first get(), and the result is cached like every provider here.
     */
    @JvmField
    val activityGatewayProvider = provider(ScreenServiceFactory(this, 0))

    /**
     * The lambda postpones the read of applicationServices, whose lazy delegate is created further
     * down. get() therefore has to come after construction, when that delegate is in place.
     */
    @JvmField
    val appServicesProvider = provider { applicationServices }

    /**
     * Resolves the shared network clients from the application context on the first get() only.
     */
    @JvmField
    val clientFactoryProvider = provider { NetworkClients.get(appContext) }

    @JvmField
    val contentRouterProvider = provider(DependencyFactory(this, 2))

    @JvmField
    val contentStackProvider = provider(AppSwitchServiceFactory(this, 0))

    /**
     * The same rule applies as for appServicesProvider: contentDownloader's delegate is declared
     * further down, so get() has to come after construction.
     */
    @JvmField
    val downloaderProvider = provider { contentDownloader }

    @JvmField
    val flowRouterProvider = provider(DownloadServiceFactory(this, 3))

    @JvmField
    val keyManagerProvider = provider(DownloadServiceFactory(this, 2))

    /**
     * The value this provider yields is itself a two-argument lambda. The second argument is
     * ignored and the first goes through toString(), so a null url reaches open() as "null".
     */
    @JvmField
    val linkCallbackProvider = provider {
        // The content loader hands links a page opens to this; they go to the link opener.
        { url: Any?, _: Any? -> (linkOpenerProvider.get() as LinkOpener).open(url.toString()) }
    }

    /**
     * Uses the cached LinkOpener from linkOpenerProvider, so the dispatcher and
     * linkCallbackProvider open links through the same opener.
     */
    @JvmField
    val linkDispatcherProvider = provider { LinkDispatcher(linkOpenerProvider.get() as LinkOpener) }

    /**
     * Takes contentPipelineController, so the first get() also builds the pipeline controller if
     * it does not exist yet.
     */
    @JvmField
    val linkOpenerProvider = provider { LinkOpener(coroutineScope, contentPipelineController) }

    @JvmField
    val loginReferrerRepositoryProvider = provider(DependencyFactory(this, 1))

    @JvmField
    val loginViewModelProvider = provider(ContentServiceFactory(this, 2))

    @JvmField
    val menuLinkHandlerProvider = provider(DownloadServiceFactory(this, 1))

    /**
     * Two separate providers give the two kinds of stack distinct StackSettings objects that
     * differ only in this flag.
     */
    @JvmField
    val primaryStackSettings = provider { StackSettings(true) }

    @JvmField
    val secondaryStackSettings = provider { StackSettings(false) }

    /**
     * Reports into loadingState, the same MutableStateFlow exposed as the overridden loadingState
     * property.
     */
    @JvmField
    val progressReporterProvider = provider { ProgressReporter(loadingState) }

    @JvmField
    val progressTrackerProvider = provider(ContentServiceFactory(this, 1))

    /**
     * The factory is handed over without being invoked, so ResponseCache decides when, and
     * whether, to call it.
     */
    @JvmField
    val responseCacheProvider = provider { ResponseCache(ContextServiceFactory(this, 3)) }

    @JvmField
    val screenContentProvider = provider(LazyServiceFactory(this, 0))

    /**
     * Here the same factory is invoked at once and its result is cast to SharedPreferences; any
     * other result type throws ClassCastException on the first get().
     */
    @JvmField
    val urlPreferencesProvider = provider { UrlPreferences(ContextServiceFactory(this, 3).invoke() as SharedPreferences) }

    @JvmField
    val userMenuProvider = provider(MenuServiceFactory(this, 1))

    /**
     * Java callers see the getter as getContentPipeline(). The factory's result is cast, so a
     * result of another type fails on first access.
     */
    @get:JvmName("getContentPipeline")
    val contentPipelineController by lazy { ContentServiceFactory(this, 0).invoke() as ContentPipelineController }
    val deviceInfo by lazy { ContextServiceFactory(this, 0).invoke() as DeviceInfo }
    val environment by lazy { AppEnvironment(appContext, ContextServiceFactory(this, 1).invoke() as MetaDataSource) }
    /**
     * This is recomputed on every read: it returns UrlRouter.siteConfig when that is set, and
     * otherwise a fresh SiteConfig from baseUrl, using "" when baseUrl is null. Two reads can
     * therefore return different objects.
     */
    val siteConfig: SiteConfig get() = UrlRouter.siteConfig ?: SiteConfig(UrlRouter.baseUrl.orEmpty())
    /**
     * Looked up on every read; the result is null when the system service is unavailable.
     */
    val securityConfig: KeyguardManager? get() = appContext.getSystemService(KeyguardManager::class.java)
    val loginWorkflow by lazy(AppSwitchServiceFactory(this, 2))
    /**
     * The Navigator sits behind its own inner lazy, so it is built only when navigator.value is
     * first read, as createContentHandling does, and not when screenModel itself is created.
     */
    val screenModel by lazy { ScreenModel(lazy { Navigator(coroutineScope, contentPipelineController, NavigationGraphProviders<AppLinkHandler>(this, 3).invoke()) }) }

    /** The composition root of the content screen, built when the module screen starts. */
    val contentService by lazy(ScreenServiceFactory(this, 2))

    /** The main screen, and its toolbar that the content's toolbar updates write to. */
    val toolbarViewModel by lazy { ToolbarViewModel() }
    /**
     * Shares the single toolbarViewModel, so toolbar updates from the content reach the main
     * screen's toolbar.
     */
    val screenViewModel by lazy { MainViewModel(toolbarViewModel) }

    /**
     * The content screen: the site's response, the tabs it builds in the main screen and their
     * pages. Built when the module screen starts; the site is loaded then.
     */
    val siteRequestRepository: SiteRequestRepository by lazy(ContentGraphProviders(this, 4))
    /**
     * Reads themeRepository, so building this view model also builds the theme flow.
     */
    val tabbedContentViewModel by lazy { TabbedContentViewModel(themeRepository) }
    /**
     * Created on first access by the numbered content factory, like siteRequestRepository and
     * contentInitializer.
     */
    val multiContentController: MultiContentController by lazy(ContentGraphProviders(this, 5))
    val contentInitializer: ContentInitializer by lazy(ContentGraphProviders(this, 6))

    /** The main screen's auth overlay is where the login and app-lock splashes show. */
    val authState get() = screenViewModel

    /** The presenter of in-app content, and the one of login content. */
    val internal get() = contentPresenter
    /**
     * An alias for internalLoginContentPresenter. Every read goes through that lazy property, so
     * it is always the same instance.
     */
    val loginPresenter get() = internalLoginContentPresenter

    /** Holds the request on top of the active tab's stack, as the stack handler reports it. */
    val viewModel get() = uiStateHolder

    /**
     * The getter builds a new cold flow on each read. Current requests that are not a
     * ContentRequest emit nothing, and each ContentRequest is wrapped in a new ContentRequestSpec.
     */
    val contentFlow: Flow<ContentRequestSpec>
        get() = uiStateHolder.currentRequest.filterIsInstance<ContentRequest>().map { ContentRequestSpec(it) }

    /**
     * Page loads the cache refreshed in the background, for the web screens to pick up. The last one
     * is replayed: a refresh can come back before the screen of its page subscribes.
     */
    val pageLoadEvents = MutableSharedFlow<PageLoadEvent>(replay = 1, extraBufferCapacity = 16)

    /** Asks the tabs' content to reload the active page. */
    val refreshRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The results the module screens get, for the web login and what else started activities. */
    val activityResults = ModuleViewModel.ActivityResults()

    /**
     * Collects lifecycle events on GlobalScope from construction onward, for the rest of the
     * process. This is also what forces activityLifecycleMonitor into existence.
     */
    init {
        activityLifecycleMonitor.lifecycleEvents
            .onEach(ActivityEventObserver(ActivityTracker()))
            .launchIn(coroutineScope)
    }

    val preferences: Preferences by lazy(AppGraphProviders(this, 1))
    /**
     * With no subscriber an emitted event is dropped. With subscribers, up to 64 events can wait
     * for the slowest one before emit suspends.
     */
    override val events = MutableSharedFlow<Any?>(extraBufferCapacity = 64)
    override val presenterRegistry: PresenterRegistry by lazy(PresenterDefaults(3))
    /**
     * Has no replay and no buffer: emit suspends until every current subscriber has taken the
     * value, and returns at once when there are none.
     */
    val pageStateKgoBridge = MutableSharedFlow<Any?>()
    val locationProvider: LocationProvider by lazy(LocationGraphProviders(this, 2))
    val sessionManager: SessionManager by lazy(DownloadGraphProviders(this, 3))
    val applicationServices: AppServices by lazy(ApplicationProviders(application, 3))
    /**
     * Starts as null; collectors see only the latest pending value.
     */
    val pendingState = MutableStateFlow<Any?>(null)
    val switchRequests = MutableSharedFlow<Any?>()
    /**
     * Handed to PageStateBridgeHandler in createContentHandling. With no buffer, its emits wait on
     * subscribers.
     */
    val pageStateChanges = MutableSharedFlow<Any?>()
    val historyRepository: HistoryRepository by lazy(HistoryGraphProviders(this, 3))
    val siteRepository: SiteRepository by lazy(SiteGraphProviders(this, 2))
    val requestDefaults: Any by lazy(RequestDefaults(3))
    /**
     * Read by CurrentStackProvider in each content handling, so every stack sees the same tab
     * state flow.
     */
    val tabStateFlow: Flow<TabState> by lazy(StackGraphProviders(this, 0))
    val tabsViewModel: TabsViewModel by lazy(TabGraphProviders(this, 1))
    val menuRepository: Any by lazy(HistoryGraphProviders(this, 2))
    val userRepository: Any by lazy(ScreenGraphProviders(this, 2))
    /** The site's colours. */
    val themeRepository: Flow<SiteTheme> by lazy(AppLockGraphProviders(this, 3))
    /**
     * Backs viewModel and contentFlow, and ResetStateHandler writes its uiEvents.
     */
    override val uiStateHolder: UiStateHolder by lazy(RequestStateDefaults(2))
    val requestState: Any by lazy(RequestDefaults(4))
    val apiRequestRunner: ApiRequestRunner by lazy(RequestGraphProviders(this, 3))
    /**
     * Typed as a ContentPipelineController but built by its own tab factory; it is not the
     * contentPipelineController property above.
     */
    val tabController: ContentPipelineController by lazy(TabGraphProviders(this, 5))
    val linkRouter: Any by lazy(ContentGraphProviders(this, 0))
    val contentDownloader: ContentDownloader by lazy(DownloadGraphProviders(this, 0))
    val shareController: Any by lazy(RequestGraphProviders(this, 0))

    /** Forwards the connectivity status seen from the current activity's context. */
    val networkStatus = channelFlow<Any?> {
        // The activity is taken when a collector starts, not when the graph is built, and each
        // collector gets its own status callback flow.
        val context: Context = activityLifecycleMonitor.getActivity()
        // collectLatest forwards each status as it arrives; send suspends while the channel flow's
        // buffer is full.
        callbackFlow<Any?>(NetworkStatusProducer(context)).collectLatest { send(it) }
    }

    override val contentCache: ContentCache by lazy(HistoryGraphProviders(this, 0))
    val tabReselections = MutableSharedFlow<Any?>()
    val menuSelections = MutableSharedFlow<Any?>()
    val screenRegistry: Any by lazy(SiteGraphProviders(this, 0))
    val moduleRegistry: Any by lazy(PluginGraphProviders(this, 0))
    val contentNavigator: ContentNavigator by lazy(TabGraphProviders(this, 0))
    val linkResolver: LinkResolver by lazy(NavigationGraphProviders(this, 0))
    /**
     * createContentStack passes resetState from this object to every stack it creates.
     */
    override val stateResetter: StateResetter by lazy(LocationGraphProviders(this, 0))
    val menuBuilder: Any by lazy(MenuGraphProviders(this, 0))
    val headerProvider: DeviceHeaders by lazy(AppLockGraphProviders(this, 0))
    val footerProvider: Any by lazy(ContentGraphProviders(this, 1))
    val searchProvider: Any by lazy(ScreenGraphProviders(this, 0))
    val shareProvider: Any by lazy(DownloadGraphProviders(this, 1))
    val feedbackProvider: Any by lazy(RequestGraphProviders(this, 1))
    val notificationProvider: Any by lazy(HistoryGraphProviders(this, 1))
    override val contentCoordinator: ContentCoordinator by lazy(SiteGraphProviders(this, 1))
    override val pluginRepository: PluginRepository by lazy(PluginGraphProviders(this, 1))
    override val contentHistory: ContentHistory by lazy(NavigationGraphProviders(this, 1))
    override val deviceMetadataRepository: DeviceMetadataRepository by lazy(LocationGraphProviders(this, 1))
    val configProvider: SiteConfig by lazy(StackGraphProviders(this, 1))
    val moduleProvider: ModuleProvider by lazy(AppLockGraphProviders(this, 1))
    val authConfiguration: AuthConfiguration by lazy(AppGraphProviders(this, 2))
    /**
     * The same flow that progressReporterProvider reports into.
     */
    override val loadingState: MutableStateFlow<Boolean> by lazy(FlagDefaults(2))
    /**
     * No buffer: requestNativeContentFromPlugin suspends until every subscriber has received the
     * request.
     */
    val pluginRequests = MutableSharedFlow<PluginRequest>()
    val navigationRootProvider: NavigationRootProvider by lazy(ScreenGraphProviders(this, 1))
    val contentPresenter: ContentPresenter by lazy(DownloadGraphProviders(this, 2))
    val internalLoginContentPresenter: ContentPresenter by lazy(RequestGraphProviders(this, 2))

    /**
     * Reading siteRepository and contentPresenter here forces both to be created during
     * construction.
     */
    init {
        val siteState = siteRepository.siteState
        // A bound reference, so the router asks the monitor for the activity at the moment it
        // needs one.
        val getActivity = activityLifecycleMonitor::getActivity
        // Bound to the contentPresenter created by the line above's neighbour, siteRepository's
        // read having already built the graph it depends on.
        val show = contentPresenter::show
        ExternalLinkRouter(siteState, getActivity, show, ActionCallbacks(this, 0))
    }

    val externalLoginContentPresenter: ExternalLoginContentPresenter by lazy(PluginGraphProviders(this, 2))
    val accountProvider: Any by lazy(TabGraphProviders(this, 2))
    override val contentTabs: ContentTabs by lazy(NavigationGraphProviders(this, 2))
    val appLockManager: AppLockManager by lazy(AppLockDefaults(2))
    val biometricPrompter: BiometricPrompter by lazy(AppLockGraphProviders(this, 2))
    val appLockEvents: Flow<Any?> by lazy(AppGraphProviders(this, 3))

    init {
        // Not evaluated yet; it is read further down, after the network handlers are in place.
        val pluginResultDispatcherLazy = lazy(MenuGraphProviders<PluginResultDispatcher>(this, 1))
        lazy(ContentGraphProviders<Any?>(this, 2))
        // These are global handler slots on the network clients; each new instance of this class
        // overwrites them.
        val handlers = NetworkClients.handlers
        // Calls redirectToLogin on this instance whenever the network layer reports a login
        // redirect.
        handlers.loginRedirectHandler = RedirectToLoginReference(
            1,
            this,
            EntryPointDependenciesImpl::class.java,
            "redirectToLogin",
            "redirectToLogin(Lmodolabs/kurogo/api/LoginRedirect;)V",
            0,
        )
        // Runs when an API call fails authentication.
        handlers.authFailureHandler = ApiCallbacks(this, 1)
        // Combines login callbacks and action callbacks built on this instance into the network
        // response handler.
        handlers.responseHandler = ResponseHandler(LoginCallbacks(this, 1), ActionCallbacks(this, 2))
        // Installed as the network layer's request handler.
        handlers.requestHandler = RequestCallbacks(this, 1)
        // Pages the cache refreshes in the background reach the downloader and the web screens.
        NetworkClients.cacheInterceptor.pageHandlers = PageHandlers(
            { event -> coroutineScope.launch { EmitCacheHitCoroutine(this@EntryPointDependenciesImpl, event).run() } },
            { event -> coroutineScope.launch { EmitPageLoadCoroutine(this@EntryPointDependenciesImpl, event).run() } },
        )
        // Forces the dispatcher into existence now, so that plugin results have a receiver from
        // construction onward.
        val pluginResultDispatcher: PluginResultDispatcher = pluginResultDispatcherLazy.value
        val pluginResults = pluginRepository.pluginResults
        // Collected in the dispatcher's own scope rather than GlobalScope, so cancelling that
        // scope stops the collection.
        pluginResults
            .onEach(PluginResultObserver(pluginResultDispatcher))
            .launchIn(pluginResultDispatcher.scope)
        // Creates the API request runner right away.
        apiRequestRunner
    }

    /**
     * Every call makes a new stack. All stacks share GlobalScope and stateResetter, and each gets
     * its own StackConfig.
     */
    fun createContentStack(isRoot: Boolean, stackId: String): ContentStack {
        return ContentStack(
            coroutineScope,
            StackConfig(isRoot, RequestFilters(2), DownloadGraphProviders<Any?>(this, 4), HistoryGraphProviders<Any?>(this, 4)),
            stackId,
            stateResetter::resetState,
        )
    }

    suspend fun requestNativeContentFromPlugin(request: WebContentRequest) {
        // Wraps only the request's url, as a string, in the payload; the rest of the request is
        // not sent on.
        pluginRequests.emit(PluginRequest(PluginPayload(request.url.asString())))
    }

    /** Waits until the tab at [index] is selected, then gives the UI a short pause. */
    suspend fun awaitTabSelection(index: Int) {
        // LiveData.asFlow delivers the current value when collection starts, so this returns at
        // once if the tab is already selected. It suspends until cancelled if that index never
        // gets selected.
        tabsViewModel.selectedTab.asFlow().filter { it == index }.first()
        // A fixed 250 ms pause after the selection, before the caller goes on.
        delay(250L)
    }

    /**
     * Wraps the menu item in a web request marked as coming from the menu, so handlers can tell
     * menu opens apart from others.
     */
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
     * Each call launches one more collector on GlobalScope, so calling it twice observes every
     * activity change twice.
     */
    override fun startActivityObserver() {
        activityLifecycleMonitor.currentActivity.onEach(ActivityStateObserver()).launchIn(coroutineScope)
    }

    /**
     * Builds the lock controller and observer from the same appLockManager and monitor, so they share
     * one lock state.
     */
    override fun startAppLock() {
        // Lets the lock controller call signOutAppLock on this instance when the app lock gives
        // up.
        val signOutAppLock = SignOutAppLockReference(
            2,
            this,
            EntryPointDependenciesImpl::class.java,
            "signOutAppLock",
            "signOutAppLock(Ljava/util/List;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0,
        )
        // Lets the controller call loadAppContentAfterSignOut after that sign-out.
        val loadAppContent = LoadAppContentReference(
            0,
            this,
            EntryPointDependenciesImpl::class.java,
            "loadAppContentAfterSignOut",
            "loadAppContentAfterSignOut()V",
            0,
        )
        // Receives the same appLockManager and monitor as the observer on the next line.
        AppLockController(appContext, coroutineScope, appLockManager, activityLifecycleMonitor, biometricPrompter, appLockEvents, signOutAppLock, loadAppContent)
        AppLockObserver(coroutineScope, activityLifecycleMonitor, appLockManager)
    }

    /**
     * Calls create() on every read, so each read returns a new root.
     */
    override val navigationRoot: NavigationRoot
        get() = navigationRootProvider.create()

    override fun startDeviceMetadataSync() {
        val repository = deviceMetadataRepository
        // Each activity state change is passed, together with a new MetadataTracker, to the
        // metadata repository.
        activityLifecycleMonitor.activityState
            .onEach(DeviceMetadataObserver(MetadataTracker(), repository))
            .launchIn(coroutineScope)
    }

    /**
     * True when the current app-lock session holds any non-null active lock, false otherwise.
     */
    override fun isAppLocked(): Boolean = appLockManager.session().activeLock.value != null

    /**
     * These writes are global: they configure the shared ScreenConfig for the whole process and do
     * not depend on any single screen.
     */
    override fun configureScreens() {
        ScreenConfig.enabled = true
        ScreenConfig.scope = coroutineScope
        ScreenConfig.factory = DefaultScreenProvider
        ScreenConfig.callback = MenuGraphProviders<Any?>(this, 2)
    }

    /**
     * Builds one handler tree per content stack. The order of the handlers decides which one sees
     * a request first, so moving an entry changes which handler takes a given link.
     */
    fun createContentHandling(
        contentStack: ContentStack,
        requestListener: ((WebContentRequest) -> Unit)?,
        isRoot: Boolean,
    ): ContentHandling {
        // A single instance, shared by stackHandlers and by the returned ContentHandling.
        val contentCallbacks = ContentCallbacks()
        val auth = authConfiguration
        val session = sessionManager
        val sessionState = siteRepository.sessionState
        val monitor = activityLifecycleMonitor
        val downloader = contentDownloader
        val stackHandlers = ContentStackHandlers(contentStack, contentCallbacks)
        // Built once and used by the login factory, the activity-intent handler and the external
        // login handler alike.
        val currentStackProvider = CurrentStackProvider(tabStateFlow)
        // A bound reference, so native-content requests from any handler end up in pluginRequests.
        val requestNativeContent = ::requestNativeContentFromPlugin
        // A reference to the loginReferrer property rather than a copy of its current value, given
        // to both the login factory and the external login handler.
        val loginReferrer = LoginReferrerReference(
            this,
            EntryPointDependenciesImpl::class.java,
            "loginReferrer",
            "getLoginReferrer()Lmodolabs/kurogo/kgourl/KgoUrl;",
            0,
        )
        // Lets login handlers cover the screen with the login splash on this instance.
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
        // Lets the tab-switch handler call requestSwitchTab on this instance.
        val requestSwitchTab = RequestSwitchTabReference(
            2,
            this,
            EntryPointDependenciesImpl::class.java,
            "requestSwitchTab",
            "requestSwitchTab(Ljava/lang/Integer;Lmodolabs/kurogo/content/ContentRequest;)V",
            0,
        )
        // The same instance is placed both inside loginRequestHandlers and directly in the login
        // handler list.
        val activityIntentHandler = ActivityIntentHandler(coroutineScope, monitor::getActivity, currentStackProvider)
        val loginRequestHandlers = CompositeRequestHandler(listOf(activityIntentHandler, stackHandlers.handler()))
        val tabSwitchHandler = TabSwitchHandler(contentStack, tabSwitchCallbacks, requestSwitchTab)
        // Passes login responses to onLoginResponse, which updates the login state and emits a
        // login event.
        val sessionHandler = SessionHandler(session, coroutineScope, ::onLoginResponse)
        val siteSessionHandler = SiteSessionHandler(session, sessionState, coroutineScope)
        val externalAppHandler = ContactKgoUrlContentRequestHandler(appContext)
        // Runs the inner composite of activity-intent and stack handlers, with the login factory's
        // callbacks.
        val loginRequestHandler = LoginRequestHandler(loginRequestHandlers, ActivityCallbacks(loginHandlerFactory, 3))
        val createChallengeUi = loginHandlerFactory::createBiometricAuthenticationChallengeUi
        // listOfNotNull drops the CallbackHandler entry when requestListener is null, so the list
        // shrinks by one instead of holding a null.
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
                IntentKgoUrlContentRequestHandler(appContext),
                DownloadHandler(downloader::startDownload),
                activityIntentHandler,
                if (requestListener != null) CallbackHandler(requestListener) else null,
                PluginContentHandler(coroutineScope, monitor::getActivity, requestNativeContent),
            ),
        )
        val location = locationProvider
        val getActivity = monitor::getActivity
        // Invoked at once, so the bridge receives the callback the factory returns rather than the
        // factory itself.
        val bridgeCallbacks = AppGraphProviders<(RouteOptions) -> Unit>(this, 4)()
        val applicationContext = appContext.applicationContext
        // Also invoked at once. Its result is shared by WebActivityHandler and
        // WebCalUrlSchemeHandler.
        val webCallbacks = ContentGraphProviders<(ContentRequest) -> Unit>(this, 3)()
        // A separate instance from the DownloadHandler in the login list, built the same way.
        val webDownloadHandler = DownloadHandler(downloader::startDownload)
        val webIntentHandler = PluginContentHandler(coroutineScope, monitor::getActivity, requestNativeContent)
        val webStackHandler = WebContentHttpUrlSchemeHandler(contentStack, WebNavigationRequestHandler())
        // The bridge handlers form a single entry in the web handler list, placed after the stack
        // handler.
        val bridgeHandlers = CompositeRequestHandler(
            listOf(
                DefaultBridgeHandler(),
                CallbackBridgeHandler(bridgeCallbacks),
                InfoBridgeHandler(),
                PageStateBridgeHandler(coroutineScope, pageStateChanges),
                LocationBridgeHandler(coroutineScope, location, getActivity),
            ),
        )
        // The app's native plugins (none in this build) start from the activity in front.
        val pluginResolver = PluginRequestInvoker(
            1, PluginInvoker(pluginRequests), PluginInvoker::class.java, "handle", "handle(Lplugins/PluginRequest;)Z", 0,
        )
        // Takes a bound getActivity, so plugins start from whichever activity is current at the
        // moment of the call.
        val pluginManager = PluginManager(emptyList(), monitor::getActivity)
        val pluginHandler = PluginKgoUrlContentRequestHandler(coroutineScope, pluginResolver, pluginManager)
        // Adapts KgoUrlRouter.route on the shared network client into the token loader used by the
        // cached-token login handler.
        val tokenLoader = StringSuspendAdapter(
            4, KgoUrlRouter(coroutineScope, NetworkClients.client), KgoUrlRouter::class.java, "route",
            "route(Ljava/lang/String;Lkotlin/jvm/functions/Function1;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0,
        )
        // Reads the pipeline state each time it is asked. With three pipelines it yields their
        // three stack keys, in pipeline order.
        val tabIndex = TabIndexResolver { contentPipelineController.pipelineStateFlow.value.pipelines.map { it.contentStack.stackKey } }
        // Binds startDownload to the downloader's coordinator, which is the one the kgourl
        // download handler calls.
        val startDownload = ContentRequestFunction(
            1, downloader.coordinator, DownloadCoordinator::class.java, "startDownload", "startDownload(Lapp/content/ContentRequest;)Z", 0,
        )
        // The same pluginHandler is listed here twice: once inside the native handler and once
        // directly.
        val kgoUrlHandlers = CompositeRequestHandler(
            listOf(
                CachedTokenLoginKgoUrlContentRequestHandler(appContext, coroutineScope, LoginParamsHandler(), tokenLoader),
                StackKgoUrlContentRequestHandler(contentStack, tabIndex, screenModel.navigator.value),
                DownloadKgoUrlContentRequestHandler(startDownload),
                InternalBrowserKgoUrlContentRequestHandler(contentPresenter::show),
                NativeKgoUrlContentRequestHandler(pluginHandler, moduleProvider),
                pluginHandler,
            ),
        )
        // The URL-scheme handlers end the list: the default one takes whatever is left.
        val webHandlers = listOf(
            webDownloadHandler,
            webIntentHandler,
            PluginHttpUrlSchemeHandler(coroutineScope, pluginResolver, pluginManager),
            webStackHandler,
            bridgeHandlers,
            WebActivityHandler(coroutineScope, webCallbacks, monitor::getActivity),
            NativeUrlSchemeHandler(coroutineScope, ServerManager(AppSwitchServiceFactory(this, 3)), null),
            WebCalUrlSchemeHandler(webCallbacks),
            DataUrlSchemeHandler(),
            DefaultUrlSchemeHandler(applicationContext),
        )
        // The app-link (kgourl) handlers are listed first and the login handlers next, so both come
        // before every web and bridge handler.
        val handlers = CompositeRequestHandler(listOf(kgoUrlHandlers, loginHandlers, CompositeRequestHandler(webHandlers)))
        // The returned handling holds the same contentCallbacks instance that the stack handlers
        // were given.
        return ContentHandling(handlers, contentCallbacks)
    }

    /** Switches to the tab at [tabIndex] (when given) and adds [request] once it can take it. */
    fun requestSwitchTab(tabIndex: Int?, request: ContentRequest) {
        // Launched on GlobalScope, so this method returns before the switch or the add has
        // happened.
        coroutineScope.launch { with(RequestSwitchTabCoroutine(tabIndex, this@EntryPointDependenciesImpl, request)) { run() } }
    }

    /** The server redirected to a login route: remember what was asked for and show the login. */
    fun redirectToLogin(redirect: LoginRedirect) {
        // Set before the launch, so the referrer is already stored when the login content shows.
        loginReferrer = UrlRouter.parse(redirect.originalRequestUrl)
        val route = redirect.route
        // Show runs on the main dispatcher because it presents content on screen.
        coroutineScope.launch(Dispatchers.Main) {
            internalLoginContentPresenter.show(ContentRequest(route, HttpRequest(route.getUrl())))
        }
    }

    /** The splash in login mode covers the screen while a login runs. */
    fun showLoginSplash() {
        // This replaces whatever overlay is showing, including an app-lock one.
        screenViewModel.authOverlay.value = AuthViewModel(AuthMode.LoginMode.INSTANCE)
    }

    /** Covers the screen with the app-lock splash when the user menu closes and the app is locked. */
    fun updateAppLockSplashForUserMenu(visible: Boolean) {
        // With visible=false and the app locked it shows the app-lock splash. In every other case
        // it writes null, which also clears a login splash.
        screenViewModel.authOverlay.value = if (!visible && isAppLockEnabled()) AuthViewModel(AuthMode.AppLockMode.INSTANCE) else null
    }

    /**
     * Only delegates; it gives the same answer as isAppLocked.
     */
    fun isAppLockEnabled(): Boolean = isAppLocked()

    /** The app lock gave up: the listed login authorities lose their stored tokens. */
    suspend fun signOutAppLock(authorities: List<*>) {
        // All removals go through a single editor, so they are written together by the apply()
        // below.
        val editor = Prefs.get().edit()
        for (authority in authorities) {
            // A null authority passes null to toKey.
            val key = KeyNames.toKey(authority?.toString())
            // Each authority loses two entries: its key, and the same key with a fixed prefix.
            editor.remove(key).remove("EncryptServiceV23$key")
        }
        // apply() writes asynchronously, and the code below does not wait for the write to finish.
        editor.apply()
        // loggedIn is cleared before the null session is emitted, so collectors of sessionChannel
        // already see false.
        loggedIn.value = false
        // Null on sessionChannel means signed out. With replay=1, later subscribers get this null
        // too.
        sessionChannel.emit(null)
    }

    /**
     * A sign-in or sign-out the site answered: its side effects run, then it is the login state
     * (the login coordinator loads the site again) and a login event.
     */
    suspend fun onLoginResponse(response: LoginClient.Response) {
        // The side effects run first, through the loginWorkflowDependencies of contentService
        // (cast to ContentService), before any state changes.
        LoginResponseCollector((contentService as ContentService).loginWorkflowDependencies).collect(response)
        // A response without a loginResult changes neither the login state nor the events.
        response.loginResult?.let {
            val signedIn = it.type == LoginResult.Type.LOGIN
            // Written before the menu state and the event, so observers of the event find the new
            // login state already set.
            settings.loginState.value = it
            // A sign-in completes the login request; a sign-out leaves it skipped.
            settings.menuState.value = if (signedIn) LoginRequestState.Completed else LoginRequestState.Skipped
            // Emitted on the shared events flow, which drops it when nothing is subscribed.
            events.emit(LoginEvent(signedIn))
        }
    }

    /** Brings every tab back to its root page, the first tab in front. */
    fun loadAppContentAfterSignOut() {
        val pipeline = contentPipelineController
        // Launched on the pipeline's own scope, so it is cancelled together with that scope.
        pipeline.scope.launch(block = RefreshAllToRootCoroutine(pipeline))
    }

    /**
     * Opens the tab of [request]. With [show] its root page goes to that presenter instead;
     * [resetToRoot] also resets a tab that is already in front.
     */
    fun openContent(request: TabRequest, show: ((ContentRequest) -> Unit)?, resetToRoot: Boolean): Any {
        // An index outside the pipelines returns Unit and does nothing; for example, index 5 with
        // three pipelines.
        val item = contentPipelineController.pipelineStateFlow.value.pipelines.getOrNull(request.index) ?: return Unit
        if (show != null) {
            // The root page replaces the whole stack of the presenter it goes to.
            show(ContentRequest(item.rootUrl, HttpRequest(item.rootUrl.getUrl(), null, null, true), NavigationAction.ReplaceEntireStack.INSTANCE))
        } else {
            // Runs on the pipeline's scope; the method returns before the active index has
            // changed.
            contentPipelineController.scope.launch { contentPipelineController.updateActiveIndex(request.index, resetToRoot, false) }
        }
        return Unit
    }

    /** Opens [route] from the menu on the active tab's stack. */
    fun openMenuContent(route: RouteOptions) {
        // Marked as coming from the menu, with an HTTP request for the route's URL.
        val request = ContentRequest(route, HttpRequest(route.getUrl()), origin = ContentRequest.Origin.MENU)
        // Added to whichever pipeline is active when the call is made.
        contentPipelineController.addContentRequestToPipelineAtCurrentIndex(request, false)
    }

    /**
     * A property reference to navigationRoot, whose getter builds a new root each time it is read.
     */
    class NavigationRootReference(
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
        override fun get(): Any? {
            return (receiver as EntryPointDependenciesImpl).navigationRoot
        }
    }

    /**
     * Of the constructor arguments, only the receiver is kept; the others are not used.
     */
    class ResetStateHandler(
        arity: Int,
        private val receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : () -> Unit {
        /**
         * Each call asks the UI to dismiss by writing a new UiEvent to uiStateHolder.
         */
        override fun invoke() {
            (receiver as EntryPointDependenciesImpl).uiStateHolder.uiEvents.value = UiEvent(UiAction.Dismiss)
        }
    }

    class CreateContentStackRef(
        arity: Int,
        private val receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : (Boolean, String) -> ContentStack {
        /**
         * Each call creates a new stack through createContentStack.
         */
        override fun invoke(p1: Boolean, p2: String): ContentStack =
            (receiver as EntryPointDependenciesImpl).createContentStack(p1, p2)
    }

    /** The login state changed: the site is loaded again, for the user's own tabs and user menu. */
    class LoginStateTask(private val dependencies: EntryPointDependenciesImpl) : suspend () -> Unit {
        override suspend fun invoke() {
            // Passes null as the second argument and reloads content through the shared
            // contentInitializer.
            ContentInitializer.updateUiOnLogin(dependencies.contentInitializer, null)
        }
    }

    class ObservedFlowFunction(private val flow: Flow<ContentRequestSpec>) : () -> Flow<ContentRequestSpec> {
        /**
         * Returns the same flow object on every call.
         */
        override fun invoke(): Flow<ContentRequestSpec> = flow
    }

    /** The request being shown, as a flow. */
    class RequestFlowRef(currentRequest: StateFlow<*>) : Flow<Any?> by currentRequest

    /** The content requests among the shown ones. */
    class RequestFlowMapper(requests: RequestFlowRef) : Flow<ContentRequest> by requests.filterIsInstance()

    class ContentFlowRef(sessionFlow: Flow<*>) : Flow<Any?> by sessionFlow

    /** flatMapLatest transform: a pending request comes back each time the session changes. */
    class ContentFlowMapper(private val sessions: ContentFlowRef) : suspend (Any?) -> Flow<Any?> {
        /**
         * Each session emission sends the same request out again; with no session emission,
         * nothing is sent.
         */
        override suspend fun invoke(request: Any?): Flow<Any?> = sessions.map { request }
    }

    class StateFlowValueRef(
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : PropertyReference0Impl(receiver, owner, name, signature, flags), LoginFunctions.CurrentHello {
        /**
         * Reads the StateFlow's value at the moment of the call, not when the reference was made.
         */
        override fun get(): Any? = (receiver as StateFlow<*>).value
    }

    class KeyGeneratorRef(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), LoginFunctions.GenerateNewBiometricKey {
        /**
         * Each call has the key manager generate a new key.
         */
        override fun generate() {
            (receiver as KeyManager).generateNewKey()
        }
    }

    class LoginApiResponseRef(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), LoginFunctions.LoginTokenHandler {
        /**
         * Passes each login result to the receiving view model.
         */
        override fun invoke(loginResult: LoginResult) {
            (receiver as LoginViewModel).onLoginApiResponse(loginResult)
        }
    }

    class KgoUrlCreateRef(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), LoginFunctions.CreateKgoUrl {
        /**
         * Whatever UrlRouter.create returns, including null, is passed straight back.
         */
        override fun invoke(url: String): RouteOptions? = (receiver as UrlRouter).create(url)
    }

    class StartDownloadRef(
        arity: Int,
        private val receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : (WebContentRequest) -> Unit {
        /**
         * Hands the request to the receiving downloader.
         */
        override fun invoke(p1: WebContentRequest) {
            (receiver as ContentDownloader).startDownload(p1)
        }
    }

    /** Bound reference to isDarkThemeOn(context): asks again on each call. */
    class DarkThemeRef(
        private val receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : () -> Boolean {
        override fun invoke(): Boolean = isDarkThemeOn(receiver as Context)
    }

    /** The route of each content request shown. */
    class ContentUrlRef(contentFlow: Flow<ContentRequestSpec>) : Flow<RouteOptions> by contentFlow.map({ it.request.route })

    class CommunicateRequestRef(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), suspend (CommunicateRequest) -> Any? {
        // Performs the request through communicateGetRequest with the receiving OkHttp client.
        override suspend fun invoke(p1: CommunicateRequest): Any? = communicateGetRequest(receiver as OkHttpClient, p1)
    }

    /** Bound reference to a presenter's show(request). */
    class ShowRef(
        arity: Int,
        private val receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : (ContentRequest) -> Unit {
        /**
         * Shows the request through the receiving presenter.
         */
        override fun invoke(p1: ContentRequest) {
            (receiver as ContentPresenter).show(p1)
        }
    }

    class PipelineAddRef(
        arity: Int,
        private val receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : (ContentRequest) -> Unit {
        /**
         * Always adds to the current index of the receiving pipeline, with the same false flag as
         * openMenuContent.
         */
        override fun invoke(p1: ContentRequest) {
            (receiver as ContentPipelineController).addContentRequestToPipelineAtCurrentIndex(p1, false)
        }
    }

    /** The site sessions as they come. */
    class SessionStateFlow(session: StateFlow<*>) : Flow<SiteSession> by session.filterIsInstance()

    class MenuLinkRef(
        arity: Int,
        private val receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : (NavigationItem) -> Unit {
        /**
         * Forwards the clicked menu item to the receiving presenter.
         */
        override fun invoke(p1: NavigationItem) {
            (receiver as ContentRequestPresenter).onClickMenuLink(p1)
        }
    }

    class OpenLinkRef(
        arity: Int,
        private val receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : (String) -> Unit {
        /**
         * Opens the URL through the receiving link opener.
         */
        override fun invoke(p1: String) {
            (receiver as LinkOpener).open(p1)
        }
    }

    /** Suspends until the site's configuration is loaded. */
    class ScreenTask(private val dependencies: EntryPointDependenciesImpl) : suspend () -> Unit {
        override suspend fun invoke() {
            // Suspends until siteReady's ready flow emits true.
            dependencies.settings.siteReady.ready.first { it }
        }
    }

    /** Launch block: records a login or logout; the login state's change loads the site again. */
    class LoginEventHandler(
        private val dependencies: EntryPointDependenciesImpl,
        private val event: LoginEvent,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(p1: CoroutineScope) {
            // loggedIn is updated before the event goes to sessionChannel, so its collectors
            // already see the new login state.
            dependencies.loggedIn.value = event.loggedIn
            dependencies.sessionChannel.emit(event)
        }
    }

    /** Marker of the graph's entry callbacks. */
    interface EntryHandler
}
