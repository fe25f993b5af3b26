package app.content

import app.intercept.HttpRequest
import routing.RequestParams
import routing.RouteOptions

/**
 * One request to show content: the route, the HTTP request that loads it and the stack operation
 * for it. [previousRequest] is the earlier request this one was matched to by its [policy].
 */
data class ContentRequest @JvmOverloads constructor(
    @JvmField val route: RouteOptions,
    @JvmField val httpRequest: HttpRequest,
    @JvmField val action: NavigationAction = NavigationAction.AddToContentStack.INSTANCE,
    @JvmField val policy: RequestPolicy = RequestPolicy.None,
    @JvmField val previousRequest: ContentRequest? = null,
    /** Whether a progress message shows while the request loads. */
    @JvmField val showMessage: Boolean = false,
    @JvmField val origin: Origin = Origin.CONTENT,
) : ContentRequestPair(route, action) {

    enum class Origin { MENU, CONTENT }

    val params: RequestParams
        get() = RequestParams(route)

    /** The route of the request this one follows, or its own when there is none. */
    fun previousUrl(): RouteOptions = (previousRequest ?: this).route

    companion object {
        /**
         * Java's form of copy(): a slot whose bit in [mask] is set keeps this request's value, as
         * with Kotlin's default arguments (254 replaces only the route). A kept HTTP request loads
         * a replaced route's URL.
         */
        @JvmStatic
        fun copy(
            request: ContentRequest,
            route: RouteOptions?,
            httpRequest: HttpRequest?,
            action: NavigationAction?,
            policy: RequestPolicy?,
            mask: Int,
        ): ContentRequest = request.copy(
            route = if (mask and 1 == 0) route!! else request.route,
            httpRequest = when {
                mask and 2 == 0 -> httpRequest!!
                mask and 1 == 0 -> request.httpRequest.copy(url = route!!.getUrl())
                else -> request.httpRequest
            },
            action = if (mask and 4 == 0) action!! else request.action,
            policy = if (mask and 8 == 0) policy!! else request.policy,
        )
    }
}
