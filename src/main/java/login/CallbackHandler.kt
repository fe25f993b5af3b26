/*
 * Turns each native-browser route into a web content request for the listener. It keeps the HTTP
 * request and message flag, maps the origin by name, and uses the route's title or an empty
 * target.
 */
package login

import api.RequestTarget
import app.content.ContentRequest
import content.WebContentRequest
import handlers.ContentRequestHandler
import results.HandleResult

/** Passes links meant for the in-app browser (`_kgourl_nativebrowser`) to the listener of the caller. */
class CallbackHandler(private val listener: (WebContentRequest) -> Unit) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.route.hasNativeBrowser()

    override fun handle(contentRequest: ContentRequest): HandleResult {
        val route = contentRequest.route
        listener(
            WebContentRequest(
                null, RequestTarget(route.title() ?: ""), route, contentRequest.httpRequest,
                WebContentRequest.Origin.valueOf(contentRequest.origin.name), contentRequest.showMessage,
            ),
        )
        // Handled is returned whatever the listener does with it.
        return HandleResult.Handled
    }
}
