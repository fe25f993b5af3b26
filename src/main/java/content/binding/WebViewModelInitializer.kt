/*
 * Starts two collectors in the given scope that send the web view model's combined state to a
 * callback and copy page-load details into the browser controls; invoke returns at once, and both
 * collectors run until the scope ends.
 */
package content.binding

import androidx.lifecycle.asFlow
import app.pipeline.ContentPipelineItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WebViewModelInitializer(
	internal val viewModel: WebViewViewModel,
	private val predicate: (ContentPipelineItem) -> Boolean,
	private val item: ContentPipelineItem,
	private val callback: suspend (String) -> Unit,
	private val controls: InternalBrowserViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            viewModel.combinedState.asFlow().collect { value ->
                if (predicate(item)) {
                    callback(value as String)
                }
            }
        }

        scope.launch {
            viewModel.pageLoadState.asFlow().collect { data ->
                controls.title.value = data.title
                controls.url.value = data.url
                controls.contentType.value = data.contentType
                val currentValue = viewModel.combinedState.value
                // Page loads skip the predicate, and a null combined state is sent as an empty
                // string.
                callback(currentValue as String? ?: "")
            }
        }
    }
}
