/*
 * When invoked, emits one Unit to the view model's scroll-to-top events.
 */
package content.binding

class ScrollToTopCoroutine(private val viewModel: WebViewViewModel) {
    suspend operator fun invoke() {
        viewModel.scrollToTopEvents.emit(Unit)
    }
}
