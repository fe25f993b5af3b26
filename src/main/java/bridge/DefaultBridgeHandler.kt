package bridge

import app.content.ContentRequest
import handlers.ContentRequestHandler
import results.HandleResult
import support.UrlSchemeUtils

/** Takes bare `kgobridge:` requests (no command), which the page sends to see that the bridge is there. */
class DefaultBridgeHandler : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        UrlSchemeUtils.matchesScheme(this, contentRequest, "kgobridge") && contentRequest.route.toUri()?.host.isNullOrEmpty()

    override fun handle(contentRequest: ContentRequest): HandleResult = HandleResult.Consumed
}
