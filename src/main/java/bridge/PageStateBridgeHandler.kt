/*
 * Forwards the route of each kgobridge pagestate request into the given shared flow and reports
 * the request consumed at once.
 */
package bridge

import app.content.ContentRequest
import handlers.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import results.HandleResult
import routing.RouteOptions
import support.UrlSchemeUtils

/** Emits the route of each `kgobridge://pagestate` request, by which the page reports a state change. */
class PageStateBridgeHandler(
    private val scope: CoroutineScope,
    private val pageStateChanges: MutableSharedFlow<in RouteOptions>,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        UrlSchemeUtils.matchesScheme(this, contentRequest, "kgobridge") && contentRequest.route.toUri()?.host == "pagestate"

    override fun handle(contentRequest: ContentRequest): HandleResult {
        // emit suspends while the flow's buffer is full, so it runs in a coroutine; the route
        // arrives after handle has returned.
        scope.launch { pageStateChanges.emit(contentRequest.route) }
        return HandleResult.Consumed
    }
}
