package app.login

import android.content.Intent
import app.content.ContentRequest
import logging.Logger
import welbemex.kurogo.application.KurogoApplication
import welbemex.kurogo.login.EncryptServiceV23

/**
 * Gets the token the site renewed for a cached-token login and stores it, encrypted, for the
 * request's authority in place of [token].
 */
class TokenCallback(
    private val token: String,
    private val contentRequest: ContentRequest,
    private val handler: CachedTokenLoginKgoUrlContentRequestHandler,
) : (String) -> Unit {
    override fun invoke(renewed: String) {
        if (renewed == token) return
        val authority = contentRequest.params.getParam("_kgologin_authority") ?: return
        val context = KurogoApplication.appContext
        // The service's extras: the scope under "EncryptServiceV23" and the token under "loginTokenAPI".
        val intent = Intent(context, EncryptServiceV23::class.java)
            .putExtra("EncryptServiceV23", authority)
            .putExtra("loginTokenAPI", renewed)
        context.startService(intent)
        Logger.info("${handler.javaClass.simpleName}: renewed token for $authority")
    }
}
