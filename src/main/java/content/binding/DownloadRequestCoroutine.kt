/*
 * When invoked, asks the view model's download manager to download the given URL.
 */
package content.binding

class DownloadRequestCoroutine(
    private val viewModel: WebViewViewModel,
    private val url: String
) {
    suspend operator fun invoke() {
        viewModel.downloadManager.download(url)
    }
}
