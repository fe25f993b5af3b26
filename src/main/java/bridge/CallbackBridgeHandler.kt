/*
 * Routes kgobridge requests with the callback host to the constructor's callback, then reports
 * them consumed.
 */
package bridge

import app.content.ContentRequest
import handlers.ContentRequestHandler
import results.HandleResult
import routing.RouteOptions
import support.UrlSchemeUtils

/** Passes `kgobridge://callback` requests from the page to the app's bridge callback. */
class CallbackBridgeHandler(private val callback: (RouteOptions) -> Unit) : ContentRequestHandler {

    /**
     * A route that toUri cannot turn into a URI gives a null host, so it is not matched.
     */
    override fun canHandle(contentRequest: ContentRequest): Boolean =
        UrlSchemeUtils.matchesScheme(this, contentRequest, "kgobridge") && contentRequest.route.toUri()?.host == "callback"

    override fun handle(contentRequest: ContentRequest): HandleResult {
        callback(contentRequest.route)
        return HandleResult.Consumed
    }
}
