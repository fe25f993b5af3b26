/*
 * Works in two phases: handle starts clearing every cookie and returns Handled at once, while a
 * coroutine waits for the clearing before reporting a logout result to the callback.
 */
package login

import api.SessionManager
import app.auth.LoginResult
import app.content.ContentRequest
import app.login.LoginClient
import handlers.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import results.HandleResult

/**
 * Signs the device out of the site (`_kgologin_action=logout`): every cookie is cleared, then the
 * sign-out at the request's authority goes to [onLoginResponse].
 */
class SessionHandler(
    private val session: SessionManager,
    private val scope: CoroutineScope,
    private val onLoginResponse: suspend (LoginClient.Response) -> Unit,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.route.getParam("_kgologin_action") == "logout"

    override fun handle(contentRequest: ContentRequest): HandleResult {
        val clearing = session.clearAllCookies()
        scope.launch {
            // Reporting waits on the clearing job, so the logout is announced only after it
            // completes.
            clearing.join()
            Logger.info("signed out")
            val authority = contentRequest.route.getParam("_kgologin_authority")
            // The same authority goes into both the result and the login request it is paired
            // with.
            val signOut = LoginResult(LoginResult.Type.LOGOUT, contentRequest.route.getUrl(), false, authority)
            onLoginResponse(LoginClient.Response(LoginClient.Request(authority), signOut))
        }
        return HandleResult.Handled
    }
}
