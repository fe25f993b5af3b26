package web

import app.content.ContentRequest
import handlers.ContentRequestHandler
import results.HandleResult
import support.UrlSchemeUtils

/** Leaves web pages that no other handler took, and that are not marked for the browser, to the page. */
class WebFallbackHandler : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        UrlSchemeUtils.matchesScheme(this, contentRequest, "http", "https") &&
            contentRequest.route.getParam("_kgourl_externalbrowser") != "1"

    override fun handle(contentRequest: ContentRequest): HandleResult = HandleResult.Consumed
}
