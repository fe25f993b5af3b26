package webview

import app.content.RequestPolicy
import content.binding.WebViewViewModel
import kotlinx.coroutines.CoroutineScope

/** The request policy of the requests a web screen sends: each stands on its own. */
class RequestPolicyProvider(
    @Suppress("unused") private val creator: WebContentViewModelCreator,
    @Suppress("unused") private val scope: CoroutineScope,
) : (WebViewViewModel) -> RequestPolicy {
    override fun invoke(viewModel: WebViewViewModel): RequestPolicy = RequestPolicy.None
}
