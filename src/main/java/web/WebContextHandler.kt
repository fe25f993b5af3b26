package web

import android.content.Context
import app.content.ContentRequest
import handlers.ContentRequestHandler
import launch.ExternalLauncher
import results.HandleResult

/** The end of the chain: whatever is left goes to another app, from the application context. */
class WebContextHandler(private val context: Context) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = true

    override fun handle(contentRequest: ContentRequest): HandleResult =
        if (ExternalLauncher.open(context, contentRequest.route.getUrl())) HandleResult.Done else HandleResult.Unhandled(contentRequest)
}
