/*
 * Forwards a cache-hit event downstream only when its URL equals the view model's content URL or
 * its current page's URL.
 */
package content.binding

import app.intercept.CacheHitEvent
import kotlinx.coroutines.flow.FlowCollector

class FilteredCacheHitCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: WebViewViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a CacheHitEvent throws here.
        val event = value as CacheHitEvent
        val contentUrl = viewModel.webContentData.url
        val page = viewModel.currentPage.value
        if (listOf(contentUrl, page?.url).contains(event.url)) {
            downstream.emit(value)
        }
    }
}
