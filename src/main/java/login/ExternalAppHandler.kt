package login

import android.content.Context
import app.content.ContentRequest
import handlers.ContentRequestHandler
import launch.ExternalLauncher
import results.HandleResult

/** Opens links of schemes the app does not show itself (mailto:, tel:, market:, ...) in other apps. */
class ExternalAppHandler(context: Context) : ContentRequestHandler {
    private val context: Context = context.applicationContext

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.route.getScheme().let { it != null && it !in APP_SCHEMES }

    override fun handle(contentRequest: ContentRequest): HandleResult =
        if (ExternalLauncher.open(context, contentRequest.route.getUrl())) HandleResult.Done else HandleResult.Unhandled(contentRequest)

    private companion object {
        val APP_SCHEMES = setOf("http", "https", "intent", "data", "kgonative", "kgobridge", "webcal", "javascript", "about")
    }
}
