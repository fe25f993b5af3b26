package login

import api.SessionManager
import app.content.ContentRequest
import handlers.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import results.HandleResult
import state.SiteSession

/**
 * Ends the site session but keeps the device signed in (`_kgologin_action=endsession`): session
 * cookies go, and the site session is forgotten once they are gone.
 */
class SiteSessionHandler(
    private val session: SessionManager,
    private val sessionState: MutableStateFlow<SiteSession?>,
    private val scope: CoroutineScope,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.route.getParam("_kgologin_action") == "endsession"

    override fun handle(contentRequest: ContentRequest): HandleResult {
        val clearing = session.clearSessionCookies()
        scope.launch {
            clearing.join()
            sessionState.value = null
        }
        return HandleResult.Handled
    }
}
