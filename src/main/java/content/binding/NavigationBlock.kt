package content.binding

import databinding.WebScreenBinding
import web.NavigationHandler

/** Installs the view model's navigation handler as the web view's client. */
class NavigationBlock(private val binding: WebScreenBinding) : suspend (NavigationHandler?) -> Unit {
    override suspend fun invoke(p1: NavigationHandler?) {
        if (p1 != null) {
            binding.webView.webViewClient = p1
        }
    }
}
