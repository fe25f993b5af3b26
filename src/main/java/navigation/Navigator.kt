package navigation

import app.content.ContentPipelineController
import app.content.ContentRequest
import app.intercept.HttpRequest
import content.NavigationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import routing.RouteOptions

/** Navigates the tabs: opens a request in a given tab, or a deep link once a tab is shown. */
class Navigator(
    @JvmField val scope: CoroutineScope,
    private val pipelineController: ContentPipelineController,
) {
    /** Shows tab [tabIndex] and opens [request] there. */
    fun navigate(tabIndex: Int, request: ContentRequest) {
        scope.launch {
            pipelineController.activatePipelineAtIndex(tabIndex, force = false)
            pipelineController.addRequest(request)
        }
    }

    /** Opens [route] in the active tab, waiting until the tabs are there. */
    suspend fun navigate(route: RouteOptions, request: NavigationRequest) {
        pipelineController.pipelineStateFlow.first { it.activePipelineIndex >= 0 && it.pipelines.isNotEmpty() }
        pipelineController.addContentRequestToPipelineAtCurrentIndex(ContentRequest(request.route, HttpRequest(route.getUrl())))
    }
}
