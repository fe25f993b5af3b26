package stack

import app.content.ContentRequestPair
import routing.RouteOptions

/** One page of a content stack: the request that opened it. */
class StackEntry(@JvmField val request: ContentRequestPair) {
    fun currentUrl(): RouteOptions = request.getRoute()
}
