package content.web

import android.webkit.WebView

/**
 * The page shown in a WebView when it reported its state; the actions go to that WebView. Closing
 * the page is [onClose]'s business, as only the pipeline that opened it can.
 */
class PageContent(
    private val webView: WebView,
    override val url: String?,
    override val title: String?,
    override val contentType: String?,
    private val onClose: () -> Unit,
) : BrowserPage {
    val canGoBack: Boolean = webView.canGoBack()
    val canGoForward: Boolean = webView.canGoForward()

    override fun refresh() = webView.reload()

    override fun goBack() = webView.goBack()

    override fun goForward() = webView.goForward()

    override fun close() = onClose()
}
