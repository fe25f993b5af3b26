package content.binding

import androidx.lifecycle.asFlow
import content.model.WebContentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WebViewModelInitializer(
	internal val viewModel: WebViewViewModel,
	private val predicate: (WebContentItem) -> Boolean,
	private val item: WebContentItem,
	private val callback: suspend (String) -> Unit,
	private val state: InternalBrowserViewModel,
) {

    /**
     * The first collector calls the callback only while the predicate holds; the second calls it
     * on every page-load update.
     */
    operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            viewModel.combinedState.asFlow().collect { value ->
                if (predicate(item)) {
                    // The predicate is checked on every emission, not once. A null or non-String
                    // value throws here.
                    callback(value as String)
                }
            }
        }

        scope.launch {
            viewModel.pageLoadState.asFlow().collect { data ->
                state.title.value = data.title
                state.url.value = data.url
                state.contentType.value = data.contentType
                val currentValue = viewModel.combinedState.value
                // Sends the current combined value without waiting for a new one; null becomes an
                // empty string, and the predicate is not consulted.
                callback(currentValue as String? ?: "")
            }
        }
    }
}
