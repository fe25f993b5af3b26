package content.binding

import databinding.WebScreenBinding

/** Scrolls the page back to its top. */
class ScrollToTopBlock(private val binding: WebScreenBinding) : suspend (Any?) -> Unit {
    override suspend fun invoke(p1: Any?) {
        binding.webView.scrollTo(0, 0)
    }
}
