package content.binding

import android.webkit.WebView
import androidx.lifecycle.asFlow
import app.content.PageShowScriptCollector
import databinding.WebScreenBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import webevents.JavaScriptEvaluation

/**
 * Once the web view shows a page, runs in it the scripts the view model asks for, and a pageshow
 * or pagehide event whenever the screen's visibility changes. It runs for as long as the binding.
 */
class VisibilityBlock(
    private val viewModel: WebViewViewModel,
    private val scope: CoroutineScope,
    private val binding: WebScreenBinding,
) : suspend (Any) -> Unit {
    override suspend fun invoke(p1: Any) {
        val webView = binding.webView
        scope.launch {
            viewModel.visible.asFlow().collect(PageShowScriptCollector(ScriptRunner(webView)))
        }
        viewModel.evaluationState.collect { request ->
            (request as? JavaScriptEvaluation)?.let { webView.evaluateJavascript(it.script, null) }
        }
    }

    private class ScriptRunner(private val webView: WebView) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            webView.evaluateJavascript(value, null)
        }
    }
}
