package content.binding

import webevents.JavaScriptEvaluation

class EvaluateJavaScriptCoroutine(
    private val viewModel: WebViewViewModel,
    private val script: String
) {
    suspend operator fun invoke() {
        // With no replay or buffer, a script emitted while nothing collects is dropped.
        viewModel.evaluationRequests.emit(JavaScriptEvaluation(script))
    }
}
