/*
 * A suspend function that emits a JavaScript evaluation of its script to the view model's
 * evaluation requests, ignoring its scope argument.
 */
package content.binding

import kotlinx.coroutines.CoroutineScope
import webevents.JavaScriptEvaluation

class EvaluateJavaScriptCoroutine(
    private val viewModel: WebViewViewModel,
    private val script: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.evaluationRequests.emit(JavaScriptEvaluation(script))
    }
}
