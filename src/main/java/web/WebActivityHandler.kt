package web

import android.app.Activity
import app.content.ContentRequest
import handlers.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import results.HandleResult

/**
 * Takes links a page marks as internal (`_kgourl_type=internal`): once an activity is in front,
 * hands them to the app's content callback on the main thread.
 */
class WebActivityHandler(
    private val scope: CoroutineScope,
    private val showContent: (ContentRequest) -> Unit,
    private val getActivity: suspend () -> Activity,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.route.hasFlag("internal")

    override fun handle(contentRequest: ContentRequest): HandleResult {
        scope.launch {
            getActivity()
            withContext(Dispatchers.Main) { showContent(contentRequest) }
        }
        return HandleResult.Handled
    }
}
