package module

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.content.ContentPipelineController
import app.core.activity.ActivityResult
import app.entrypoint.EntryPointDependenciesImpl
import app.entrypoint.RequireInternetConnectionCoroutine
import app.entrypoint.ResultHandler
import app.network.NetworkStatus
import app.pipeline.ContentPipelineItem
import content.binding.MainViewModel
import display.DisplayUpdater
import display.ToolbarLogo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import navigation.Navigator
import network.PreferenceEvent
import state.LoginEvent
import java.util.concurrent.atomic.AtomicBoolean

/** The module screen's view model: the screen's view model, navigation and the content it runs. */
class ModuleViewModel(
    val navigator: Navigator,
    val screenViewModel: MainViewModel,
    val contentController: ContentController,
    private val dependencies: EntryPointDependenciesImpl,
) : ViewModel() {

    val activityResults = dependencies.activityResults

    /** Whether the soft keyboard shows; the activity feeds it. */
    val keyboardVisible = MutableStateFlow(false)

    /** A locked app asks again for the user when the screen loses focus. */
    val requiresReauthentication: Boolean
        get() = dependencies.isAppLockEnabled()

    /** Back goes back in the active tab, else to the first tab; with nowhere left the screen closes. */
    fun onBackPressed() {
        if (!dependencies.contentPipelineController.test()) screenViewModel.finishRequests.tryEmit(Unit)
    }

    /**
     * The connectivity message goes to the toolbar's message slot. Connected again after being
     * offline, the content reloads.
     */
    fun showMessage(message: Any?) {
        val messages = contentController.appState.messages
        if (message == NetworkStatus.Connected && messages.value == NetworkStatus.Disconnected) {
            contentController.loader.reloadRequests.tryEmit(Unit)
        }
        messages.value = message
    }

    /** The results the activity gets, for the pages and plugins that started activities. */
    class ActivityResults {
        private val mutableResults = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 8)
        val results: SharedFlow<ActivityResult> = mutableResults

        fun dispatch(result: ActivityResult) {
            mutableResults.tryEmit(result)
        }
    }

    /**
     * The content the module screen runs, once per process: the tabs of the content pipeline, the
     * site's loading, the chrome's state and the app's events. [started] guards the one start.
     */
    class ContentController(private val dependencies: EntryPointDependenciesImpl) {
        private val pipeline: ContentPipelineController get() = dependencies.contentPipelineController

        val scope: CoroutineScope = dependencies.coroutineScope
        val started = AtomicBoolean(false)
        val events = Events(dependencies.events)
        val appState = AppState(dependencies.networkStatus)
        val tabs = Tabs()
        val loader = Loader()
        val notifications = Notifications()
        val preferences = Preferences()
        /** The URL of the site's image for the active tab. */
        val toolbarImages: StateFlow<String?> = dependencies.toolbarViewModel.image
        val lock = Any()
        val badgeFlow: Flow<Int?> = notifications.unreadCount.asFlow()

        class Events(val updates: SharedFlow<Any?>)

        class AppState(val connection: Flow<Any?>) {
            val user = MutableStateFlow<Any?>(null)
            val messages = MutableStateFlow<Any?>(null)
            val banners = MutableStateFlow<List<String>>(emptyList())
        }

        /** The site's unread count, the messaging tab's badge. */
        inner class Notifications {
            val unreadCount = dependencies.siteRequestRepository.unreadCount.asLiveData()
        }

        class Preferences {
            val toolbarPreferences = MutableLiveData<Any?>(null)
        }

        /** Brings the site's content up and keeps it current. */
        inner class Loader {
            val scope: CoroutineScope = dependencies.coroutineScope

            /** True once the content service runs. */
            val state = MutableStateFlow(false)
            val reloadRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
            val refreshes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
            val config = Config()

            inner class Config {
                /** The module names of the tabs. */
                val modules: Flow<List<String?>> =
                    tabs.items.map { items -> items.map { it.rootUrl.moduleName() } }.distinctUntilChanged()
            }

            /** Builds the content screen, which loads the site and builds the tabs from its response. */
            suspend fun start() {
                dependencies.contentService
                dependencies.contentInitializer
                state.value = true
            }

            fun onStateChanged(loaded: Boolean) {
                dependencies.settings.siteReady.ready.value = loaded
                dependencies.loadingState.value = !loaded
            }

            /** Loads the site's response while none has loaded, else the active page again. */
            suspend fun reload() {
                val site = dependencies.siteRequestRepository
                if (site.state.value == null) site.load() else dependencies.refreshRequests.emit(Unit)
            }

            /** Other modules: overlays of the old ones go. */
            fun onModulesChanged(modules: List<String?>) {
                if (modules.isNotEmpty()) dependencies.stateResetter.resetState()
            }

            /** Reloads the active tab from its root. */
            fun refresh() {
                val state = pipeline.pipelineStateFlow.value
                state.pipelines.getOrNull(state.activePipelineIndex)?.let { ContentPipelineController.resetToRoot(it, true) }
            }
        }

        /** The tabs are the content pipeline's pipelines. */
        inner class Tabs {
            val items: StateFlow<List<ContentPipelineItem>> =
                pipeline.pipelineStateFlow.map { it.pipelines }.stateIn(scope, SharingStarted.Eagerly, emptyList())

            /** Tab indexes asked for (null asks for nothing). */
            val selections = MutableSharedFlow<Int?>(extraBufferCapacity = 1)
            val count = MutableStateFlow(0)

            fun onTabsChanged(items: List<ContentPipelineItem>) {
                count.value = items.size
            }

            /** A tab index outside the tabs is dropped; other events pass. */
            fun isSelectable(event: Any?): Boolean = event !is Int || event in items.value.indices
        }

        /** An index selects that tab; a tab list selects the first tab while none is active. */
        suspend fun onTabEvent(event: Any?) {
            when {
                event is Int -> pipeline.activatePipelineAtIndex(event, false)
                pipeline.pipelineStateFlow.value.activePipelineIndex < 0 -> pipeline.activatePipelineAtIndex(0, false)
            }
        }

        /** Starts the screen's content: the content service, then the first tab once tabs exist. */
        suspend fun loadInitialContent() {
            dependencies.contentService
            if (tabs.items.value.isNotEmpty()) onTabEvent(tabs.items.value)
        }

        /** The content the screen shows: the site's configuration. */
        suspend fun loadContent(): Any = dependencies.siteConfig

        fun toolbarState(messages: Any?, banners: List<String>, badges: Int?): Triple<Any?, List<String>, Int?> =
            Triple(messages, banners, badges)

        /** A new session reloads the content. */
        suspend fun observeSession() {
            dependencies.settings.session.drop(1).collect { loader.reloadRequests.emit(Unit) }
        }

        /** Shows the "no internet" dialog while the device is offline. */
        suspend fun observeConnectivity() = withContext(Dispatchers.Main) {
            RequireInternetConnectionCoroutine(dependencies).run()
        }

        /** Login and preference events go to the graph's result handlers. */
        fun onEvent(event: Any?) {
            when (event) {
                is LoginEvent -> ResultHandler(dependencies, 0).invoke(event)
                is PreferenceEvent -> ResultHandler(dependencies, 2).invoke(event)
            }
        }

        /** The chrome follows its inputs; the toolbar shows the display's image. */
        suspend fun observeDisplay(displayUpdater: DisplayUpdater) = coroutineScope {
            launch { ToolbarLogo(dependencies.activityLifecycleMonitor.moduleActivity, displayUpdater.display).invoke() }
            displayUpdater.observe()
        }
    }
}
