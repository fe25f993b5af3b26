package webclient

import content.binding.DownloadRequestCoroutine
import content.binding.WebViewViewModel
import download.DownloadHandler
import kotlinx.coroutines.launch

/** The web view model's download handler: each download runs in the view model's scope. */
class WebViewDownloadHandler(private val viewModel: WebViewViewModel) : DownloadHandler {
    override fun requestDownload(url: String) {
        viewModel.scope.launch { DownloadRequestCoroutine(viewModel, url).invoke() }
    }
}
