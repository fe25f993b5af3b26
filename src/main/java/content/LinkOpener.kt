package content

import app.content.ContentPipelineController
import app.content.ContentRequest
import app.intercept.HttpRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import routing.UrlRouter

/** Opens links in the tabs: in the active tab, or in a given tab which is shown first. */
class LinkOpener(
    private val scope: CoroutineScope,
    private val pipelineController: ContentPipelineController,
) {
    /** Opens [url] in the active tab; a string that is no URL is ignored. */
    fun open(url: String) {
        val route = UrlRouter.parse(url) ?: return
        pipelineController.addContentRequestToPipelineAtCurrentIndex(ContentRequest(route, HttpRequest(route.getUrl())))
    }

    /** Shows tab [tabIndex], when given, and opens [request] there. */
    fun open(tabIndex: Int?, request: ContentRequest) {
        scope.launch {
            if (tabIndex != null) pipelineController.activatePipelineAtIndex(tabIndex, force = false)
            pipelineController.addRequest(request)
        }
    }
}
