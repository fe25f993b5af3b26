package login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import app.content.ContentRequest
import app.entrypoint.CurrentStackProvider
import handlers.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import results.HandleResult
import routing.UrlRouter
import support.UrlSchemeUtils
import java.net.URISyntaxException

/**
 * Starts the app an `intent:` URL names, from the activity in front. When no app takes it, the
 * intent's browser_fallback_url opens in the current tab instead.
 */
class ActivityIntentHandler(
    private val scope: CoroutineScope,
    private val getActivity: suspend () -> Activity,
    private val currentStack: CurrentStackProvider,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        UrlSchemeUtils.matchesScheme(this, contentRequest, "intent")

    override fun handle(contentRequest: ContentRequest): HandleResult {
        val intent = try {
            Intent.parseUri(contentRequest.route.getUrl(), Intent.URI_INTENT_SCHEME)
        } catch (e: URISyntaxException) {
            Logger.caught(e, "bad intent URL")
            return HandleResult.Unhandled(contentRequest)
        }
        // Only activities that accept links from a browser, and no target named by the URL.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        scope.launch {
            val activity = getActivity()
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val fallback = UrlRouter.parse(intent.getStringExtra("browser_fallback_url"))
                if (fallback != null) currentStack.get().add(contentRequest.copy(route = fallback))
            }
        }
        return HandleResult.Handled
    }
}
