/*
 * Collects the view model's current page as a flow and applies each emitted page content to the
 * view model on the main dispatcher. The invoking coroutine stays suspended for as long as it
 * collects.
 */
package content.binding

import androidx.lifecycle.asFlow
import content.web.PageContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class ContentCollector(private val viewModel: WebViewViewModel) {
    suspend operator fun invoke() {
        viewModel.currentPage.asFlow().collect(ContentCollectorSink(viewModel))
    }

    class ContentCollectorSink(private val viewModel: WebViewViewModel) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val pageContent = value as PageContent
            withContext(Dispatchers.Main) {
                applyPageContent(pageContent, viewModel)
            }
        }
    }
}
