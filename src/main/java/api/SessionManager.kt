package api

import app.http.CookieUrl
import app.intercept.NetworkClients
import cookies.ClearAllCookiesCoroutine
import cookies.ClearAllCookiesExceptCoroutine
import cookies.ClearSessionCoroutine
import cookies.CookieOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Ends the site session on the device by clearing cookies, in the WebViews and in the HTTP client. */
class SessionManager {
    // The clears finish even when the screen that asked for them goes away.
    private val scope = CoroutineScope(SupervisorJob())

    fun clearAllCookies(): Job = scope.launch {
        with(ClearAllCookiesCoroutine(NetworkClients.cookies)) { run() }
    }

    fun clearSessionCookies(): Job = scope.launch {
        with(ClearSessionCoroutine(NetworkClients.cookies)) { run() }
    }

    /** Removes the cookies of each URL except the named ones; [owner] is told when all are done. */
    fun clearCookiesExcept(cookies: List<Pair<CookieUrl, List<String>>>, owner: CookieOwner): Job = scope.launch {
        with(ClearAllCookiesExceptCoroutine(ArrayList(cookies), owner)) { run() }
    }
}
