/*
 * Claims native routes and builds a web content request from each. A coroutine then awaits an
 * activity and asks for the native content, while handle returns at once.
 */
package login

import android.app.Activity
import api.RequestTarget
import app.content.ContentRequest
import content.WebContentRequest
import handlers.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import results.HandleResult

/** Hands native links to the plugins, once an activity is in front to show them. */
class PluginContentHandler(
    private val scope: CoroutineScope,
    private val getActivity: suspend () -> Activity,
    private val requestNativeContent: suspend (WebContentRequest) -> Unit,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.route.isNative()

    override fun handle(contentRequest: ContentRequest): HandleResult {
        val route = contentRequest.route
        val request = WebContentRequest(
            null, RequestTarget(route.title() ?: ""), route, contentRequest.httpRequest,
            WebContentRequest.Origin.valueOf(contentRequest.origin.name), contentRequest.showMessage,
        )
        scope.launch {
            // The activity's value is discarded; the call only makes the request wait until it
            // returns.
            getActivity()
            requestNativeContent(request)
        }
        // Handled comes back before the content is requested, so later failures never reach the
        // caller.
        return HandleResult.Handled
    }
}
