package content.binding

import databinding.WebScreenBinding
import web.NavigationHandler

/** Installs the view model's navigation handler as the web view's client. */
class NavigationBlock(private val binding: WebScreenBinding) : suspend (NavigationHandler?) -> Unit {
    override suspend fun invoke(handler: NavigationHandler?) {
        if (handler != null) {
            binding.webView.webViewClient = handler
        }
    }
}
