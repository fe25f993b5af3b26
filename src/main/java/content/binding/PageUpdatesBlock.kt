package content.binding

import app.intercept.PageLoadEvent
import databinding.WebScreenBinding

/** Newer content for the page, loaded in the background, replaces what the web view shows. */
class PageUpdatesBlock(private val binding: WebScreenBinding) : suspend (Any?) -> Unit {
    override suspend fun invoke(update: Any?) {
        val content = (update as? PageLoadEvent)?.content ?: return
        binding.webView.loadDataWithBaseURL(content.baseUrl, content.data ?: "", content.mimeType, content.encoding, content.baseUrl)
    }
}
