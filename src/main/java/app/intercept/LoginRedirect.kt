package app.intercept

import routing.RouteOptions

/** A redirect to a login route, with the URL of the request that was redirected. */
class LoginRedirect(val route: RouteOptions, val originalRequestUrl: String)
