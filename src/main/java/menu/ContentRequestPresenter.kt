package menu

import app.content.ContentRequest
import app.content.NavigationItem
import app.intercept.HttpRequest
import routing.UrlRouter

/**
 * Presents the content of menu links: opened in the active tab. The two presenters' show functions
 * are the other ways to present a request.
 */
class ContentRequestPresenter(
    private val showInternal: (ContentRequest) -> Any?,
    private val showLogin: (ContentRequest) -> Any?,
    private val addToPipeline: (ContentRequest) -> Any?,
) {
    fun onClickMenuLink(link: NavigationItem) {
        val route = UrlRouter.parse(link.url) ?: return
        addToPipeline(ContentRequest(route, HttpRequest(route.getUrl())))
    }
}
