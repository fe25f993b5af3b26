package content.binding

/** Keeps the web view's scroll position in the view model, which restores it on the next bind. */
class ScrollYBlock(private val viewModel: WebViewViewModel) : suspend (Int) -> Unit {
    override suspend fun invoke(scrollY: Int) {
        viewModel.scrollY = scrollY
    }
}
