package login

import android.content.Context
import android.content.Intent
import app.content.ContentRequest
import handlers.ContentRequestHandler
import results.HandleResult

/** Shares the URL of a request whose type is "share" through the system share sheet. */
class ShareHandler(context: Context) : ContentRequestHandler {
    private val context: Context = context.applicationContext

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.route.hasFlag("share")

    override fun handle(contentRequest: ContentRequest): HandleResult {
        val route = contentRequest.route
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            // The app's own parameters are dropped from what is shared.
            .putExtra(Intent.EXTRA_TEXT, route.cacheKey())
            .putExtra(Intent.EXTRA_SUBJECT, route.title())
        context.startActivity(Intent.createChooser(send, route.title()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return HandleResult.Done
    }
}
