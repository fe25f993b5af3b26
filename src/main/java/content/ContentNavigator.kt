/*
 * Turns a web content request into a content request that the pipeline controller adds at its
 * current index, with an add-to-content-stack action and no request policy.
 */
package content

import app.content.ContentPipelineController
import app.content.ContentRequest
import app.content.NavigationAction
import app.content.RequestPolicy
import app.intercept.HttpRequest

/** Opens web content requests, such as menu items, in the active tab. */
class ContentNavigator(private val pipelineController: ContentPipelineController) {
    companion object {
        @JvmStatic
        fun open(navigator: ContentNavigator, request: WebContentRequest) {
            val url = request.url
            // Without a prepared HTTP request, one is built from the URL; only a MENU origin stays
            // MENU, and every other origin becomes CONTENT.
            navigator.pipelineController.addContentRequestToPipelineAtCurrentIndex(
                ContentRequest(
                    url,
                    request.httpRequest ?: HttpRequest(url.getUrl()),
                    NavigationAction.AddToContentStack.INSTANCE,
                    RequestPolicy.None,
                    null,
                    request.showMessage,
                    if (request.origin == WebContentRequest.Origin.MENU) ContentRequest.Origin.MENU else ContentRequest.Origin.CONTENT,
                ),
            )
        }
    }
}
