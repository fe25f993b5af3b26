package binder

import android.webkit.WebView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Producer of a callbackFlow: sends the WebView's vertical scroll position on every scroll.
 */
class ScrollPositionFlow(private val webView: WebView) : suspend (ProducerScope<Int>) -> Unit {
    override suspend fun invoke(producer: ProducerScope<Int>) {
        webView.setOnScrollChangeListener { _, _, scrollY, _, _ -> producer.trySend(scrollY) }
        producer.awaitClose { webView.setOnScrollChangeListener(null) }
    }
}
