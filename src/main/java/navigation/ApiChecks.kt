package navigation

import routing.RequestParams
import routing.RouteOptions

/** Checks on routes that the interceptor and the login screens share. */
object ApiChecks {

    /** A route of the site's api module. */
    @JvmStatic
    fun isApiRoute(route: RouteOptions): Boolean = route.hasFlag("api")

    /**
     * The URL the login activity opens: the request's own when it is a site URL, else the login
     * route the current content is on.
     */
    @JvmStatic
    fun buildLoginExtra(params: RequestParams, loginRoute: RouteOptions?): String? =
        if (params.isValid || loginRoute == null) params.route.asString() else loginRoute.asString()
}
