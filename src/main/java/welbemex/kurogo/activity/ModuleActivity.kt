/*
 * Hosts a module screen: it starts its controller's content pipeline once, binds the current
 * screen view model to the inflated layout, and sends links from intents to the navigator. On
 * creation the activity launches flow collectors in the controller's and loader's scopes. Those
 * collectors feed a DisplayUpdater and tab handling, while lifecycle-scoped collectors carry the
 * title, finish requests, connectivity broadcasts and keyboard visibility into view models.
 * UrlRouter must be initialised before the first onCreate, because each onCreate and onNewIntent
 * ends in handleIntent, which throws otherwise. onResume may start a cookie cleanup service,
 * depending on application meta-data and process importance.
 */
package welbemex.kurogo.activity

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.network.NetworkStatus
import content.AccountFlow
import app.content.ConnectivityMessageViewModel
import content.NavigationRequest
import databinding.ActivityModuleBinding
import display.DisplayUpdater
import display.UserFlow
import flows.TabRefreshFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import logging.Logger
import welbemex.kurogo.application.KurogoApplication
import welbemex.kurogo.cookies.AppExitCookieCleanupService
import module.ModuleViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import refresh.RefreshFlow
import app.core.activity.ActivityResult
import content.binding.AuthMode
import content.binding.AuthViewModel
import screen.SessionViewModel
import state.ConnectionFlow
import state.EventStateFlow
import state.LoaderStateFlow
import state.TabItemsFlow
import state.ToolbarImageFlow
import support.IgnoredPermissionResult
import support.PermissionRequests
import support.TabChangesFlow
import toolbar.ToolbarConfig
import routing.RouteOptions
import routing.UrlRouter
import binder.BinderRegistry
import binder.ViewModelBinder

class ModuleActivity : AppCompatActivity() {

    /**
     * Public so the screen's collaborators can reach the shared navigator, content controller and
     * screen view model; it is the source of every other view model used here.
     */
    val viewModel: ModuleViewModel by viewModel()

    /**
     * Maps a screen view model's runtime class to a factory for the binder that connects it to the
     * layout.
     */
    private val binderFactory: BinderRegistry by inject()

    /**
     * Receives connectivity events from the broadcast bridge in onCreate, and its messages are
     * shown through the module view model.
     */
    private val connectivityViewModel: ConnectivityMessageViewModel by viewModel()

    private val sessionViewModel: SessionViewModel by viewModel()

    /**
     * Takes a URL from the intent's data when an action is also present, otherwise from the "url"
     * extra, and asks the navigator to open it. An intent with neither opens nothing.
     */
    private fun handleIntent(intent: Intent) {
        // Both onCreate and onNewIntent call this, so an uninitialised UrlRouter makes every
        // launch or new intent throw instead of silently ignoring the link.
        if (UrlRouter.baseUrl == null || UrlRouter.siteConfig == null) {
            throw Exception("UrlRouter.init() must be called before calling create()")
        }

        var parsedUrl: RouteOptions? = null

        val action = intent.action
        val data = intent.data
        if (action != null && data != null) {
            // A URI the router cannot parse gives null here, so the "url" extra is still tried
            // below.
            parsedUrl = UrlRouter.create(data.toString())?.let { url ->
                if (!url.isExternal()) {
                    val parameters = url.parameters
                    // An existing _kgourl_type value is kept, and only a missing one defaults to
                    // internal.
                    if (parameters == null || !parameters.containsKey("_kgourl_type")) {
                        url.setParameter("_kgourl_type", "internal")
                    }
                    // Only the last value counts: for
                    // ?_kgourl_navigationparent=a&_kgourl_navigationparent=current the last value
                    // is "current", so it is replaced with "internal".
                    val navigationParentList = url.parameterMap()["_kgourl_navigationparent"]
                    val navigationParent = navigationParentList?.lastOrNull()
                    if (navigationParent == null || navigationParent.isEmpty() || navigationParent == "current") {
                        url.setParameter("_kgourl_navigationparent", "internal")
                    }
                }
                url
            }
        }

        // A URL taken from the extra skips the internal defaults applied above.
        if (parsedUrl == null) {
            val extras = intent.extras
            if (extras != null) {
                val urlString = extras.getString("url")
                if (urlString != null) {
                    parsedUrl = UrlRouter.create(urlString)
                }
            }
        }

        if (parsedUrl != null) {
            val navigator = viewModel.navigator
            // Copied into a val so the launched lambda sees a fixed non-null value rather than the
            // mutable var.
            val urlCopy = parsedUrl
            // A URL without a title gets an empty toolbar title.
            val request = NavigationRequest(urlCopy, ToolbarConfig(urlCopy.title() ?: ""))
            // Navigation runs in the navigator's own scope, so this method returns before
            // navigation finishes.
            navigator.scope.launch { navigator.navigate(urlCopy, request) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded unchanged, and whatever listens on activityResults matches them by
        // request code.
        viewModel.activityResults.dispatch(ActivityResult(requestCode, resultCode, data))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback stays enabled, so every back press goes to the view model instead of the
        // default finish.
        onBackPressedDispatcher.addCallback(this) {
            viewModel.onBackPressed()
        }

        // Handle notification permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Asked only when not yet granted, and the answer is ignored.
                PermissionRequests.request(this, android.Manifest.permission.POST_NOTIFICATIONS, IgnoredPermissionResult())
            }
        }

        // Start the content pipeline only once per controller
        val contentController = viewModel.contentController
        val events = contentController.events
        val controllerScope = contentController.scope
        val appState = contentController.appState
        // The atomic flag lets only the first onCreate for this controller launch the collectors
        // below. Later creations sharing the controller reuse the running ones instead of doubling
        // every subscription.
        if (contentController.started.compareAndSet(false, true)) {
            val loader = contentController.loader
            val loaderScope = loader.scope
            loaderScope.launch { loader.start() }
            // With distinctUntilChanged, onStateChanged runs only when the state differs from the
            // previous one.
            LoaderStateFlow(loader.state, 1).distinctUntilChanged()
                .onEach { loader.onStateChanged(it) }
                .launchIn(loaderScope)
            loader.reloadRequests
                .onEach { loader.reload() }
                .launchIn(loaderScope)
            loader.config.modules
                .onEach { loader.onModulesChanged(it) }
                .launchIn(loaderScope)
            loader.refreshes
                .onEach { loader.refresh() }
                .launchIn(loaderScope)

            val tabs = contentController.tabs
            val tabItems = tabs.items
            // Selected-tab refreshes go straight through. Tab changes, which also update the tab
            // list, and non-null selections are first passed through isSelectable.
            val selectedTabs = RefreshFlow(TabItemsFlow(tabItems, 1), 1)
            val tabChanges = TabRefreshFlow(TabChangesFlow(tabItems, 1).onEach { tabs.onTabsChanged(it) }, 2)
            val tabEvents = merge(tabChanges, tabs.selections.filterNotNull())
            merge(selectedTabs, tabEvents.filter { tabs.isSelectable(it) })
                .onEach { contentController.onTabEvent(it) }
                .launchIn(controllerScope)
            controllerScope.launch { contentController.loadInitialContent() }

            val user = appState.user
            val userFlow = UserFlow(user, 1)
            val connectionAndUser = combine(ConnectionFlow(appState.connection, 1), userFlow) { connectionState, userState ->
                connectionState to userState
            }
            // combine emits only after the unread count, connection and user have each produced a
            // value, then again whenever any of them changes.
            val badgeState = combine(contentController.notifications.unreadCount.asFlow(), connectionAndUser) { unreadCount, state ->
                unreadCount to state
            }
            val toolbarImages = ToolbarImageFlow(contentController.toolbarImages, 1)
            val toolbarPreferences = contentController.preferences.toolbarPreferences.asFlow()
            val displayUpdater = DisplayUpdater(toolbarImages, toolbarPreferences, badgeState, UserFlow(user, 1), contentController.lock)
            // Cold flow, so loadContent runs once when the combine below starts collecting it. No
            // display update happens until the account, an event state and this content are all
            // available.
            val content = flow { emit(contentController.loadContent()) }
            combine(AccountFlow(user, 0), EventStateFlow(events.updates, 1).distinctUntilChanged(), content) { account, eventState, loaded ->
                Triple(account, eventState, loaded)
            }
                .onEach { displayUpdater.update(it) }
                .launchIn(controllerScope + Dispatchers.Main)

            // Null messages are dropped, and the toolbar state is recomputed from the latest
            // messages, banners and badges whenever any of them changes.
            combine(appState.messages.filterNotNull(), appState.banners, contentController.badgeFlow) { messages, banners, badges ->
                contentController.toolbarState(messages, banners, badges)
            }
                .onEach { displayUpdater.updateToolbar(it) }
                .launchIn(controllerScope)
            controllerScope.launch { contentController.observeSession() }
            controllerScope.launch { contentController.observeConnectivity() }
            events.updates
                .onEach { contentController.onEvent(it) }
                .launchIn(controllerScope)
            controllerScope.launch { contentController.observeDisplay(displayUpdater) }
        }

        // Pick the binder registered for the current screen's view model type
        val screenViewModel = viewModel.screenViewModel
        // Lookup uses the exact runtime class, so a subclass of a registered view model type still
        // throws.
        val viewModelClass = screenViewModel.javaClass
        val createBinder = binderFactory.factories[viewModelClass]
            ?: throw Exception("Unhandled ViewModel type: $viewModelClass, actual ViewModel: $screenViewModel")
        val binder = createBinder() as ViewModelBinder

        enableEdgeToEdge()

        // Tied to lifecycleScope, so these collectors stop when the activity is destroyed.
        lifecycleScope.launch { screenViewModel.title.collect { title = it } }
        lifecycleScope.launch { screenViewModel.finishRequests.collect { finish() } }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        val binding = ActivityModuleBinding.inflate(layoutInflater)
        // The binder wires the layout to the screen view model before the layout becomes the
        // content view.
        binder.bind(lifecycleScope, binding, screenViewModel)

        setContentView(binding.root)

        // LiveData observation follows this activity's lifecycle, so messages arrive only while it
        // is at least started.
        connectivityViewModel.messages.observe(this) { message ->
            viewModel.showMessage(message)
        }
        screenViewModel.connectivityMessage.value = connectivityViewModel
        // A page that fails while the device has no network (CacheInterceptor's broadcast) shows the
        // connection message too, until a retry finds the site.
        lifecycleScope.launch {
            // Any in-app broadcast with CONNECTIVITY_ACTION counts as a disconnection, whatever
            // the intent carries. Because LocalBroadcastManager is used, system connectivity
            // broadcasts never reach this receiver.
            callbackFlow {
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        trySend(NetworkStatus.Disconnected)
                    }
                }
                val broadcasts = LocalBroadcastManager.getInstance(this@ModuleActivity)
                broadcasts.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                // The receiver is unregistered when the collecting coroutine is cancelled with the
                // activity.
                awaitClose { broadcasts.unregisterReceiver(receiver) }
            }.collect { connectivityViewModel.events.emit(it) }
        }

        // Feed the soft keyboard visibility of the root view into the view model
        lifecycleScope.launch {
            val root = binding.root
            // A layout pass can fire many times, so distinctUntilChanged passes only real show and
            // hide changes. conflate keeps only the newest value if the view model is slow.
            val keyboardVisibility = callbackFlow {
                val listener = ViewTreeObserver.OnGlobalLayoutListener {
                    val insets = ViewCompat.getRootWindowInsets(root)
                    trySend(insets?.isVisible(WindowInsetsCompat.Type.ime()) == true)
                }
                root.viewTreeObserver.addOnGlobalLayoutListener(listener)
                awaitClose { root.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
            }.distinctUntilChanged().conflate()
            // emitAll suspends for the activity's lifetime and forwards every change.
            viewModel.keyboardVisible.emitAll(keyboardVisibility)
        }

        // Handled last, so navigation starts only after the view models and binding are set up.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is routed the same way as the launch intent.
        handleIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are passed to PermissionRequests, which matches them to the pending request by
        // request code.
        PermissionRequests.onPermissionsResult(grantResults, requestCode)
    }

    override fun onResume() {
        super.onResume()

        val context = KurogoApplication.appContext
        var metaData: Bundle? = null
        try {
            metaData = KurogoApplication.appContext.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            // Missing application info leaves the setting unset
        }
        // A string value is trimmed and matched case-insensitively, so " TRUE " counts as true.
        // When getString gives null, for example for a value stored as a boolean, getBoolean is
        // read instead. An absent key leaves the setting null, which counts as disabled.
        val isEnabledAggressiveClearing: Boolean? =
            if (metaData != null && metaData.containsKey("IsEnabledAggressiveSessionCookieClearance")) {
                val value = metaData.getString("IsEnabledAggressiveSessionCookieClearance")
                value?.trim()?.toBoolean() ?: metaData.getBoolean("IsEnabledAggressiveSessionCookieClearance")
            } else {
                null
            }

        if (isEnabledAggressiveClearing == true) {
            Logger.debug("Starting AppExitCookieCleanupService")

            val activityManager = getSystemService(ActivityManager::class.java)
            val processInfoList = activityManager?.runningAppProcesses

            if (processInfoList != null) {
                // The first listed process is the one whose importance is checked.
                val myProcess = processInfoList.firstOrNull()

                // running keeps a second start from happening while the service reports
                // itself running.
                if (myProcess != null && myProcess.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && !AppExitCookieCleanupService.running) {
                    val intent = Intent(this@ModuleActivity, AppExitCookieCleanupService::class.java)
                    startService(intent)
                }
            }
            // Returning here skips the "not starting" log, even when the service was not started.
            return
        }
        Logger.debug("Not starting AppExitCookieCleanupService")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Losing window focus while reauthentication is required shows the app-lock overlay.
        // Gaining focus, or losing it without that requirement, clears the overlay.
        viewModel.screenViewModel.authOverlay.value =
            if (!hasFocus && viewModel.requiresReauthentication)
                AuthViewModel(AuthMode.AppLockMode.INSTANCE)
            else
                null
    }
}
