package handlers

import android.webkit.WebView
import stack.ContentStack

/** Back in a web screen: the web view's own history first, then [contentStack]. */
class ContentStateHandler(private val contentStack: ContentStack) {
    fun goBack(webView: WebView): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return contentStack.goBack()
    }
}
