package content

import api.RequestTarget
import app.content.NavigationItem
import app.intercept.HttpRequest
import routing.RouteOptions
import routing.UrlRouter

/**
 * A request for web content outside the tab pipelines: a menu item, a plugin page or a download.
 * Without a [route] it opens the menu item's URL.
 */
data class WebContentRequest(
    @JvmField val item: NavigationItem?,
    @JvmField val target: RequestTarget,
    @JvmField val route: RouteOptions? = null,
    @JvmField val httpRequest: HttpRequest? = null,
    @JvmField val origin: Origin = Origin.CONTENT,
    @JvmField val showMessage: Boolean = false,
) {
    enum class Origin { MENU, CONTENT }

    val url: RouteOptions
        get() = route ?: requireNotNull(UrlRouter.parse(item?.url)) { "No URL for $item" }
}
