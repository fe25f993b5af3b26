package content.binding

import app.intercept.CacheHitEvent
import content.web.PageContent
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlowCollector(
    private val upstream: FlowCollector<Any?>,
    private val viewModel: WebViewViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val event = value as CacheHitEvent
        val contentUrl = viewModel.webContentData.url
        val page = viewModel.currentPage.value as PageContent?
        if (listOf(contentUrl, page?.url).contains(event.url)) {
            upstream.emit(value)
        }
    }
}
