package content.binding

import android.webkit.WebChromeClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.content.NavigationAction
import app.content.NavigationRequest
import app.entrypoint.DownloadManager
import app.intercept.CacheHitEvent
import app.intercept.InterceptRequest
import app.login.LoginStateMapper
import bridge.JsBridge
import content.web.PageContent
import content.web.WebContentData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import livedata.loginStateObserver
import logging.EventLogger
import messages.ActiveDialog
import messages.TransientMessageHelper
import resources.ResourceProvider
import routing.UrlRouter
import webclient.NavigationHandler
import webclient.PageUpdateMapper
import webclient.WebViewClientAdapter
import webclient.pageLoadStateMapper
import webclient.pageStateMapper
import webevents.FlowAdapter

class WebViewViewModel(
    private val scope: CoroutineScope,
    val webContentData: WebContentData,
    siteTheme: Flow<Any?>,
    cachedPageUpdates: Flow<Any?>,
    val updatedContentMessageRequests: Flow<CacheHitEvent>,
    val resourceProvider: ResourceProvider,
    val transientMessageHelper: TransientMessageHelper,
    private val navigator: NavigationHandler,
    val downloadManager: DownloadManager,
    private val settingsProvider: PageSettingsFactory,
    private val eventLogger: EventLogger
) : ViewModel() {

    private var generation = 0
    var activeDialog: ActiveDialog? = null

    val pageState = MutableLiveData<Any?>()
    val chromeClient = MutableLiveData<WebChromeClient>()
    val theme = siteTheme.asLiveData()
    val navigationEvent = MutableLiveData<Any?>()
    val contentStatus = MutableLiveData<Any?>()
    /**
     * Recomputed only while observed; the asFlow collection in ContentCollector keeps it observed
     * for as long as that collection runs.
     */
    val currentPage: LiveData<Any?> = Transformations.map(pageState, pageStateMapper(1))
    val pageLoadState: LiveData<Any?> = Transformations.map(currentPage, pageLoadStateMapper(1))
    val loading = MutableLiveData<Boolean>()
    val loadingState = loading
    val pageUpdates: LiveData<Any?>
    val combinedState: MediatorLiveData<Any?>

    init {
        // Page updates and login state are both derived from the same mapped flow
        val pageUpdateMapper = PageUpdateMapper(cachedPageUpdates, this, 1)
        pageUpdates = FlowAdapter(pageUpdateMapper, 0).asLiveData()
        val loginState = FlowAdapter(LoginStateMapper(pageUpdateMapper, 1), 0).asLiveData()
        val mediator = MediatorLiveData<Any?>()
        val pageObserver = currentPageObserver(mediator, 0)
        // The mediator subscribes to its sources only while it is itself observed.
        mediator.addSource(currentPage) { pageObserver.invoke(it) }
        val loginObserver = loginStateObserver(mediator, 1)
        mediator.addSource(loginState) { loginObserver.invoke(it) }
        combinedState = mediator
    }

    val visible = MutableLiveData<Boolean>(true)
    val webViewClient = WebViewClientAdapter(this, 1)
    val jsBridge = JsBridge().apply { viewModel = this@WebViewViewModel }
    val evaluationRequests = MutableSharedFlow<Any?>(replay = 0)
    /**
     * Read-only view of the same requests; collectors of it cannot emit.
     */
    val evaluationState = evaluationRequests.asSharedFlow()
    val scrollToTopEvents = MutableSharedFlow<Any?>()
    val scrollToTop = FlowAdapter(scrollToTopEvents, 0).asLiveData()

    /**
     * Placed after every property because initialisers run in declaration order, and the launched
     * collectors may start at once and read these fields.
     */
    init {
        // Both collections are tied to the injected scope, so cancelling that scope stops them.
        scope.launch { ContentCollector(this@WebViewViewModel).invoke() }
        scope.launch { MessageCollector(this@WebViewViewModel).invoke() }
    }

    fun loadUrl(
        requestedUrl: String? = null,
        contentStackManipulation: NavigationAction = NavigationAction.AddToContentStack,
        requestFlag: Boolean = false,
        navigationFlag: Boolean = true
    ) {
        // Set before routing, so it is true even when no request is sent.
        loading.value = true
        val dialog = activeDialog
        if (dialog != null) dialog.dismiss()
        var url = requestedUrl
        // URL fallback order: the explicit argument, then the resolved current page URL, then the
        // content's base URL.
        if (url == null) {
            val page = currentPage.value as PageContent?
            url = resolveUrl(page?.url) as String?
            if (url == null) {
                url = webContentData.url
            }
        }
        // requestFlag is inverted here: passing true builds the intercept request with its flag
        // cleared.
        val interceptFlag = !requestFlag
        val route = UrlRouter.route(url)
        var request: NavigationRequest? = null
        if (route != null) {
            val interceptRequest = InterceptRequest(url, null, null, interceptFlag)
            request = NavigationRequest(route, interceptRequest, contentStackManipulation, settingsProvider(this), null, navigationFlag)
        }
        // An unroutable URL yields no request, and the method returns without navigating.
        if (request == null) return
        navigator(request)
    }

    /**
     * Equality requires the exact class and depends only on webContentData, so models for the same
     * content are equal whatever their page state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherClass = other?.javaClass
        if (WebViewViewModel::class.java != otherClass) return false
        val otherModel = other as WebViewViewModel
        if (webContentData != otherModel.webContentData) return false
        return true
    }

    override fun hashCode(): Int {
        // Kept consistent with equals, which compares webContentData alone.
        return webContentData.hashCode()
    }
}
