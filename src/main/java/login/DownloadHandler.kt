/*
 * Claims download routes and turns each into a web content request for the download callback,
 * whose true or false result decides the outcome.
 */
package login

import api.RequestTarget
import app.content.ContentRequest
import content.WebContentRequest
import handlers.ContentRequestHandler
import results.HandleResult

/** Hands download links to the downloader; a download that does not start leaves the request unhandled. */
class DownloadHandler(private val startDownload: (WebContentRequest) -> Boolean) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.route.isDownload()

    override fun handle(contentRequest: ContentRequest): HandleResult {
        val route = contentRequest.route
        // The origin is matched by constant name, so an origin missing from the web origins makes
        // valueOf throw before any download starts.
        val request = WebContentRequest(
            null, RequestTarget(route.title() ?: ""), route, contentRequest.httpRequest,
            WebContentRequest.Origin.valueOf(contentRequest.origin.name), contentRequest.showMessage,
        )
        return if (startDownload(request)) HandleResult.Handled else HandleResult.Unhandled(contentRequest)
    }
}
