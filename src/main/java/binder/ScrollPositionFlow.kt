package binder

import android.webkit.WebView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Producer of a callbackFlow: sends the WebView's vertical scroll position on every scroll.
 */
class ScrollPositionFlow(private val webView: WebView) : suspend (ProducerScope<Int>) -> Unit {
    override suspend fun invoke(p1: ProducerScope<Int>) {
        webView.setOnScrollChangeListener { _, _, scrollY, _, _ -> p1.trySend(scrollY) }
        p1.awaitClose { webView.setOnScrollChangeListener(null) }
    }
}
