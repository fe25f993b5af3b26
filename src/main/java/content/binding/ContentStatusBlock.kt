package content.binding

import android.view.KeyEvent
import databinding.WebScreenBinding
import handlers.ContentStateHandler

/** The back key in the web view goes through the view model's content-state handler. */
class ContentStatusBlock(private val binding: WebScreenBinding) : suspend (ContentStateHandler?) -> Unit {
    override suspend fun invoke(handler: ContentStateHandler?) {
        val webView = binding.webView
        if (handler == null) {
            webView.setOnKeyListener(null)
            return
        }
        webView.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && handler.goBack(webView)
        }
    }
}
