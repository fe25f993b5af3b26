/*
 * Each page report replaces the view model's page state with a new PageContent holding the web
 * view, URL, title, content MIME type and close action.
 */
package webview

import android.webkit.WebView
import app.pipeline.ContentPipelineItem
import content.binding.WebViewViewModel
import content.web.PageContent

/** Records the page a web view shows as [viewModel]'s page state. */
class NavigationCallback(
    private val viewModel: WebViewViewModel,
    @Suppress("unused") private val creator: WebContentViewModelCreator,
    @Suppress("unused") private val item: ContentPipelineItem,
) {
    operator fun invoke(webView: WebView, url: String?, close: () -> Unit) {
        // Empty titles and titles equal to the URL become null.
        val title = webView.title?.takeIf { it.isNotEmpty() && it != url }
        viewModel.pageState.value = PageContent(webView, url, title, viewModel.webContentData.mimeType, close)
    }
}
