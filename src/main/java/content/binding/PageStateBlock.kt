package content.binding

import databinding.WebScreenBinding

/** A page the web view reports as shown ends a pull-to-refresh. */
class PageStateBlock(private val binding: WebScreenBinding) : suspend (Any?) -> Unit {
    override suspend fun invoke(pageState: Any?) {
        if (pageState != null) {
            binding.root.isRefreshing = false
        }
    }
}
