package content.binding

import app.intercept.PageLoadEvent
import kotlinx.coroutines.flow.FlowCollector

class FilteredPageLoadCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: WebViewViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val webContent = viewModel.webContentData
        val event = value as PageLoadEvent
        // A load belongs to this content if either the navigated URL or its redirect target equals
        // it. A replayed load of what the content already holds is no update.
        val belongs = event.pageUrl.url == webContent.url || event.pageUrl.redirectUrl == webContent.url
        if (belongs && event.content.data != webContent.data) {
            downstream.emit(value)
        }
    }
}
