package webview

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import app.content.ContentRequest
import app.core.activity.ActivityResult
import app.entrypoint.IntentResultSource
import app.intercept.CacheHitEvent
import app.intercept.PageLoadEvent
import app.pipeline.ContentPipelineItem
import app.request.WebResourceRequest
import content.ContentDownloader
import content.binding.EvaluateJavaScriptCoroutine
import content.binding.InternalBrowserViewModel
import content.binding.WebContentViewModel
import content.binding.WebViewModelInitializer
import content.binding.WebViewViewModel
import content.web.JavaScriptWebBridge
import content.web.WebContentData
import events.EventLogger
import factory.ContentRequestFactory
import handlers.ContentStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import mapping.BrowserControlColorsMapper
import messages.TransientMessageHelper
import resources.ResourceProvider
import session.PipelineRequestSender
import status.PipelineBackCallback
import theme.SiteTheme
import web.NavigationHandler

/**
 * Builds the view models of a loaded web page: the web view model with its browser bar, wired to
 * the pipeline item that loaded it. [statusReporter] and [statusEvents] are for the content
 * loaders built alongside. A page's script starts activities through [launcher] and gets their
 * [activityResults] back.
 */
class WebContentViewModelCreator(
    @JvmField val siteTheme: Flow<SiteTheme>,
    @JvmField val pageLoadEvents: Flow<PageLoadEvent>,
    @JvmField val cacheHitEvents: Flow<CacheHitEvent>,
    @JvmField val resourceProvider: ResourceProvider,
    @JvmField val transientMessageHelper: TransientMessageHelper,
    @JvmField val contentDownloader: ContentDownloader,
    @JvmField val eventLogger: EventLogger,
    @JvmField val scope: CoroutineScope,
    @JvmField val statusReporter: MutableStateFlow<Boolean>,
    @JvmField val statusEvents: MutableSharedFlow<String>,
    private val activityResults: SharedFlow<ActivityResult>,
    private val launcher: IntentResultSource,
) {
    /** True while a page shows a full-screen view. */
    @JvmField val fullScreen = MutableStateFlow(false)

    /**
     * The screen for [webContent], loaded by [request] in [item]'s pipeline. The toolbar gets the
     * page's title through [updateToolbar] while the item is the active one ([isActivePipeline]);
     * full-screen views of the page go into [getFullScreenViewContainer]'s container.
     */
    fun create(
        webContent: WebContentData,
        request: WebResourceRequest,
        item: ContentPipelineItem,
        contentRequest: ContentRequest,
        isActivePipeline: (ContentPipelineItem) -> Boolean,
        updateToolbar: suspend (String) -> Unit,
        getFullScreenViewContainer: () -> ViewGroup?,
    ): ViewModel {
        val pipelineScope = request.scope
        val browserControls = InternalBrowserViewModel(BrowserControlColorsMapper(siteTheme, 1))
        val webViewViewModel = WebViewViewModel(
            pipelineScope,
            webContent,
            siteTheme,
            pageLoadEvents,
            cacheHitEvents,
            resourceProvider,
            transientMessageHelper,
            PipelineRequestSender(1, this, item),
            contentDownloader,
            RequestPolicyProvider(this, pipelineScope),
            eventLogger,
        )
        scope.launch { BrowserControlsCollector(browserControls, webViewViewModel, this@WebContentViewModelCreator).invoke(this) }
        val contentStack = item.contentStack
        webViewViewModel.navigationHandlerData.value = NavigationHandler(
            contentStack,
            ContentRequestFactory(this, pipelineScope, webViewViewModel, 1),
            NavigationCallback(webViewViewModel, this, item),
            PipelineBackCallback(item, 1),
            eventLogger,
        )
        webViewViewModel.chromeClient.value = FullScreenContainerCallback(this, getFullScreenViewContainer)
        webViewViewModel.contentStateHandlerData.value = ContentStateHandler(contentStack)
        pipelineScope.launch {
            WebViewModelInitializer(webViewViewModel, isActivePipeline, item, updateToolbar, browserControls).invoke(this)
        }
        // The page's script reaches the app through the bridge, and the app's answers reach the page.
        val bridgeScope = pipelineScope + Dispatchers.Main
        webViewViewModel.jsBridge.host = JavaScriptWebBridge(bridgeScope, activityResults, { payload ->
            bridgeScope.launch { EvaluateJavaScriptCoroutine(webViewViewModel, payload.toScript()).invoke(this) }
        }, launcher)
        // The active pipeline's page is told that it shows, once its web view runs its scripts.
        if (isActivePipeline(item)) {
            pipelineScope.launch {
                webViewViewModel.evaluationRequests.subscriptionCount.first { it > 0 }
                EvaluateJavaScriptCoroutine(webViewViewModel, PAGE_SHOW_SCRIPT).invoke(this)
            }
        }
        return WebContentViewModel(webViewViewModel, browserControls, contentRequest.route)
    }

    private companion object {
        const val PAGE_SHOW_SCRIPT = "window.kgoDeferred.add(\n    function () {\n        window.kurogo.triggerPageShow();\n    }\n); "
    }
}
