package factory

import content.binding.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import routing.UrlRouter
import webview.WebContentViewModelCreator

/**
 * Turns a URL the page navigates to into a request of [viewModel]; false when the app cannot
 * route it or when it is data: content, which the handlers take in place, so that the web view
 * loads it itself.
 */
class ContentRequestFactory(
    @Suppress("unused") private val creator: WebContentViewModelCreator,
    private val scope: CoroutineScope,
    private val viewModel: WebViewViewModel,
    @Suppress("unused") private val variant: Int,
) : (String) -> Boolean {
    override fun invoke(url: String): Boolean {
        val route = UrlRouter.route(url) ?: return false
        scope.launch(Dispatchers.Main) { viewModel.loadUrl(url) }
        return route.getScheme() != "data"
    }
}
