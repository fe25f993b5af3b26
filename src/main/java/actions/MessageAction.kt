package actions

import app.content.NavigationAction
import app.intercept.CacheHitEvent
import content.binding.WebViewViewModel

/** The "updated content" message's action: loads the newer page in place of the shown one. */
class MessageAction(
    private val viewModel: WebViewViewModel,
    private val event: CacheHitEvent,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadUrl(event.url, NavigationAction.ReplaceStackHeadEntry.INSTANCE, true)
    }
}
