package routing

/** The parameters of a request's URL, with what login handling asks of them. */
class RequestParams(@JvmField val route: RouteOptions) {

    /** Only the site's own URLs are trusted with login parameters. */
    val isValid: Boolean
        get() = route.isKgoUrl()

    /** The route itself when it is a login route. */
    val loginRoute: RouteOptions?
        get() = route.takeIf { it.isLoginRoute() }

    fun hasParam(name: String): Boolean = route.hasParameter(name)

    fun getParam(name: String): String? = route.getParam(name)
}
