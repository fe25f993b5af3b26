/*
 * Re-exposes the page-update flow with each collector wrapped in a FilteredPageLoadCollector tied
 * to the web view model, so every collection collects the source again through that filter.
 */
package webclient

import content.binding.FilteredPageLoadCollector
import content.binding.WebViewViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The background page loads that belong to [viewModel]'s content. */
class PageUpdateMapper(
    private val pageUpdates: Flow<Any?>,
    private val viewModel: WebViewViewModel,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        pageUpdates.collect(FilteredPageLoadCollector(collector, viewModel))
    }
}
