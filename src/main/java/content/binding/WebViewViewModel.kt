package content.binding

import android.webkit.WebChromeClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.content.ContentLoader
import app.content.ContentRequest
import app.content.NavigationAction
import app.intercept.CacheHitEvent
import app.intercept.HttpRequest
import app.login.LoginStateMapper
import bridge.JsBridge
import content.ContentDownloader
import content.web.BrowserPage
import content.web.PageContent
import content.web.WebContentData
import events.EventLogger
import handlers.ContentStateHandler
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import livedata.TitleSourceObserver
import messages.ActiveDialog
import messages.TransientMessageHelper
import resources.ResourceProvider
import routing.UrlRouter
import session.PipelineRequestSender
import web.NavigationHandler
import webclient.PageUpdateMapper
import webclient.WebViewDownloadHandler
import webclient.PageLoadStateMapper
import webclient.PageStateMapper
import webview.RequestPolicyProvider

class WebViewViewModel(
    @JvmField val scope: CoroutineScope,
    @JvmField val webContentData: WebContentData,
    siteTheme: Flow<Any?>,
    cachedPageUpdates: Flow<Any?>,
    val updatedContentMessageRequests: Flow<CacheHitEvent>,
    val resourceProvider: ResourceProvider,
    val transientMessageHelper: TransientMessageHelper,
    private val navigator: PipelineRequestSender,
    val downloadManager: ContentDownloader,
    private val requestPolicy: RequestPolicyProvider,
    @JvmField val eventLogger: EventLogger
) : ViewModel() {

    /** The web view's scroll position, restored when the screen is bound again. */
    @JvmField var scrollY = 0
    var activeDialog: ActiveDialog? = null

    @JvmField val pageState = MutableLiveData<Any?>()
    @JvmField val chromeClient = MutableLiveData<WebChromeClient>()
    @JvmField val theme = siteTheme.asLiveData()
    /** The web view's client: it takes the page's navigations. */
    @JvmField val navigationHandlerData = MutableLiveData<NavigationHandler>()
    @JvmField val contentLoaderData = MutableLiveData<ContentLoader>()
    /** Handles the back key in the web view. */
    @JvmField val contentStateHandlerData = MutableLiveData<ContentStateHandler>()
    /** Carried over to the model that replaces this one for the same entry. */
    @JvmField var cacheState: Any? = null
    /** Settings the loaded page gives, such as reloading when its tab is shown again. */
    @JvmField var pageConfig: app.config.PageConfig? = null
    /**
     * Recomputed only while observed; the asFlow collection in ContentCollector keeps it observed
     * for as long as that collection runs.
     */
    val currentPage: LiveData<PageContent?> = pageState.map(PageStateMapper())
    val pageLoadState: LiveData<BrowserPage> = currentPage.map(PageLoadStateMapper())
    val loading = MutableLiveData<Boolean>()
    @JvmField val loadingState = loading
    @JvmField val pageUpdates: LiveData<Any>
    val combinedState: MediatorLiveData<Any?>

    init {
        // Page updates and login state are both derived from the same mapped flow
        val pageUpdateMapper = PageUpdateMapper(cachedPageUpdates, this)
        pageUpdates = pageUpdateMapper.filterNotNull().asLiveData()
        val loginState = LoginStateMapper(pageUpdateMapper).filterNotNull().asLiveData()
        val mediator = MediatorLiveData<Any?>()
        val pageObserver = TitleSourceObserver(mediator, 0)
        // The mediator subscribes to its sources only while it is itself observed.
        mediator.addSource(currentPage) { pageObserver.invoke(it) }
        val loginObserver = TitleSourceObserver(mediator, 1)
        mediator.addSource(loginState) { loginObserver.invoke(it) }
        combinedState = mediator
    }

    val visible = MutableLiveData<Boolean>(true)
    @JvmField val webViewClient = WebViewDownloadHandler(this)
    val jsBridge = JsBridge().apply { viewModel = this@WebViewViewModel }
    val evaluationRequests = MutableSharedFlow<Any?>(replay = 0)
    /**
     * Read-only view of the same requests; collectors of it cannot emit.
     */
    val evaluationState = evaluationRequests.asSharedFlow()
    val scrollToTopEvents = MutableSharedFlow<Any?>()
    @JvmField val scrollToTop = scrollToTopEvents.filterNotNull().asLiveData()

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
        contentStackManipulation: NavigationAction = NavigationAction.AddToContentStack.INSTANCE,
        revalidate: Boolean = false,
        showMessage: Boolean = true
    ) {
        // Set before routing; when no request is sent it is cleared again below.
        loading.value = true
        val dialog = activeDialog
        if (dialog != null) dialog.dismiss()
        var url = requestedUrl
        // URL fallback order: the explicit argument, then the resolved current page URL, then the
        // content's base URL.
        if (url == null) {
            val page = currentPage.value
            url = resolveUrl(page?.url)
            if (url == null) {
                url = webContentData.url
            }
        }
        // revalidate is inverted here: passing true builds the intercept request with its allowCache
        // cleared.
        val allowCache = !revalidate
        val route = UrlRouter.route(url)
        var request: ContentRequest? = null
        if (route != null) {
            val interceptRequest = HttpRequest(url!!, null, null, allowCache)
            request = ContentRequest(route, interceptRequest, contentStackManipulation, requestPolicy(this), null, showMessage)
        }
        // An unroutable URL yields no request, and the method returns without navigating or loading.
        if (request == null) {
            loading.value = false
            return
        }
        navigator(request)
    }

    // A relative page URL is resolved against the content's base URL.
    private fun resolveUrl(url: String?): String? {
        if (url == null) return null
        val base = webContentData.baseUrl ?: return url
        return runCatching { URL(URL(base), url).toString() }.getOrDefault(url)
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
