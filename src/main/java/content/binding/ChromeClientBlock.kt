package content.binding

import android.webkit.WebChromeClient
import databinding.WebScreenBinding

/** Installs the view model's chrome client on the web view. */
class ChromeClientBlock(private val binding: WebScreenBinding) : suspend (WebChromeClient?) -> Unit {
    override suspend fun invoke(p1: WebChromeClient?) {
        binding.webView.webChromeClient = p1
    }
}
