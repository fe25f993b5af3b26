/*
 * Logs the message parameter of kgobridge requests whose host is info, then reports each one
 * consumed.
 */
package bridge

import app.content.ContentRequest
import handlers.ContentRequestHandler
import logging.Logger
import results.HandleResult
import support.UrlSchemeUtils

/** Writes the message of a `kgobridge://info?message=...` request to the app's log. */
class InfoBridgeHandler : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        UrlSchemeUtils.matchesScheme(this, contentRequest, "kgobridge") && contentRequest.route.toUri()?.host == "info"

    override fun handle(contentRequest: ContentRequest): HandleResult {
        // The page: prefix sets these lines apart from the app's own log lines.
        Logger.info("page: " + contentRequest.route.getParam("message"))
        return HandleResult.Consumed
    }
}
