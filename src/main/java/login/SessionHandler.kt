package login

import api.SessionManager
import app.content.ContentRequest
import handlers.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import results.HandleResult

/** Signs the device out of the site (`_kgologin_action=logout`): every cookie is cleared. */
class SessionHandler(private val session: SessionManager, private val scope: CoroutineScope) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.route.getParam("_kgologin_action") == "logout"

    override fun handle(contentRequest: ContentRequest): HandleResult {
        val clearing = session.clearAllCookies()
        scope.launch {
            clearing.join()
            Logger.info("signed out")
        }
        return HandleResult.Handled
    }
}
