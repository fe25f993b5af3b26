/*
 * Accepts http and https content requests whose route is not external, pushes each onto the given
 * content stack and then notifies the callbacks.
 */
package app.entrypoint

import app.content.ContentRequest
import content.ContentCallbacks
import handlers.ContentRequestHandler
import results.HandleResult
import stack.ContentStack
import support.UrlSchemeUtils

/** Puts the site's own web pages onto one content stack. */
class ContentStackHandlers(private val stack: ContentStack, private val callbacks: ContentCallbacks) : ContentRequestHandler {

    fun handler(): ContentRequestHandler = this

    /**
     * Both the scheme test and the non-external route must hold, so an external https link is
     * refused.
     */
    override fun canHandle(contentRequest: ContentRequest): Boolean =
        UrlSchemeUtils.matchesScheme(this, contentRequest, "http", "https") && !contentRequest.route.isExternal()

    override fun handle(contentRequest: ContentRequest): HandleResult {
        stack.add(contentRequest)
        callbacks.onAdded(contentRequest)
        return HandleResult.Handled
    }
}
