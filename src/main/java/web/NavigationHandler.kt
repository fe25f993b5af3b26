package web

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import events.EventLogger
import factory.ContentRequestFactory
import stack.ContentStack
import status.PipelineBackCallback
import webview.NavigationCallback

/**
 * The web view's client: a link the page follows becomes a request of the app (when the app can
 * route it), and each page the web view shows is reported, with going back in the pipeline as its
 * way to close.
 */
class NavigationHandler(
    @JvmField val contentStack: ContentStack,
    private val requestFactory: ContentRequestFactory,
    private val navigationCallback: NavigationCallback,
    private val goBack: PipelineBackCallback,
    @JvmField val eventLogger: EventLogger,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        request.isForMainFrame && requestFactory(request.url.toString())

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        report(view, url)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        report(view, url)
    }

    private fun report(view: WebView, url: String?) {
        navigationCallback(view, url) { goBack() }
    }
}
