/*
 * Claims a request only when its stack key differs from this stack's and maps to a tab. Handle
 * then looks the index up again for the switch callback.
 */
package login

import app.content.ContentRequest
import handlers.ContentRequestHandler
import results.HandleResult
import stack.ContentStack

/** Sends a request that names another tab's stack to that tab. */
class TabSwitchHandler(
    private val contentStack: ContentStack,
    private val tabIndex: (String) -> Int?,
    private val requestSwitchTab: (Int?, ContentRequest) -> Any?,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean {
        // A missing key on either the route or this stack means the request is not claimed.
        val stackKey = contentRequest.route.getStackKey() ?: return false
        val current = contentStack.stackKey ?: return false
        return stackKey != current && tabIndex(stackKey) != null
    }

    override fun handle(contentRequest: ContentRequest): HandleResult {
        requestSwitchTab(contentRequest.route.getStackKey()?.let(tabIndex), contentRequest)
        return HandleResult.Handled
    }
}
