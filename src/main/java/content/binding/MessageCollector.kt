/*
 * Collects the view model's updated-content requests through a filtered cache-hit collector that
 * wraps a message sink. For each event the sink receives, it shows a neutral transient message
 * whose action is built from the view model and that event. It then keeps the shown dialog as the
 * view model's active dialog.
 */
package content.binding

import actions.MessageAction
import app.intercept.CacheHitEvent
import kotlinx.coroutines.flow.FlowCollector
import messages.TransientMessageHelper
import welbemex.kurogo.R

class MessageCollector(private val viewModel: WebViewViewModel) {
    suspend operator fun invoke() {
        viewModel.updatedContentMessageRequests.collect(
            FilteredCacheHitCollector(MessageSink(viewModel), viewModel)
        )
    }

    class MessageSink(private val viewModel: WebViewViewModel) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            handleMessage(value as CacheHitEvent)
        }

        private suspend fun handleMessage(event: CacheHitEvent) {
            val resourceProvider = viewModel.resourceProvider
            val action = TransientMessageHelper.Action(
                resourceProvider.getString(R.string.updated_content_action),
                MessageAction(viewModel, event)
            )
            val helper = viewModel.transientMessageHelper
            val text = resourceProvider.getString(R.string.updated_content_text)
            val tone = TransientMessageHelper.Tone.Neutral
            val message = TransientMessageHelper.Message(text, tone, action)
            // The dialog is stored so that loadUrl can dismiss it before navigating. A later
            // message replaces this reference.
            viewModel.activeDialog = helper.show(message)
        }
    }
}
