/*
 * Replaces the tabs view model's navigator with a list holding only the given update, switching to
 * the main thread for the assignment.
 */
package app.content

import app.tabs.ContentUpdate
import app.tabs.TabsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitialContentLoader(private val viewModel: TabsViewModel) {
    suspend operator fun invoke(content: ContentUpdate) {
        withContext(Dispatchers.Main) {
            viewModel.navigator.value = listOf(content)
        }
    }
}
