package navigation

import app.content.AppLinkHandler
import app.content.ContentPipelineController
import app.content.ContentRequest
import app.content.processAppLink
import app.intercept.HttpRequest
import content.NavigationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import routing.RouteOptions

/** Navigates the tabs: opens a request in a given tab, or an incoming link as an app link. */
class Navigator(
    @JvmField val scope: CoroutineScope,
    private val pipelineController: ContentPipelineController,
    private val appLinks: AppLinkHandler,
) {
    /** Shows tab [tabIndex] and opens [request] there. */
    fun navigate(tabIndex: Int, request: ContentRequest) {
        scope.launch {
            pipelineController.activatePipelineAtIndex(tabIndex, force = false)
            pipelineController.addRequest(request)
        }
    }

    /** Opens [route], a deep link or the "url" extra, as the app link handler does: once a tab shows, on the site's host only. */
    suspend fun navigate(route: RouteOptions, request: NavigationRequest) =
        appLinks.processAppLink(route, ContentRequest(request.route, HttpRequest(route.getUrl())))
}
