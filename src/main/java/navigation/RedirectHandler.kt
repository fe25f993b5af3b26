package navigation

import routing.RouteOptions

/** Called by the cache interceptor for redirects into the app or site modules, which are not fetched. */
fun interface RedirectHandler {
    fun invoke(route: RouteOptions)
}
