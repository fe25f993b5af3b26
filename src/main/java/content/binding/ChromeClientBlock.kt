package content.binding

import android.webkit.WebChromeClient
import databinding.WebScreenBinding

/** Installs the view model's chrome client on the web view. */
class ChromeClientBlock(private val binding: WebScreenBinding) : suspend (WebChromeClient?) -> Unit {
    override suspend fun invoke(chromeClient: WebChromeClient?) {
        binding.webView.webChromeClient = chromeClient
    }
}
