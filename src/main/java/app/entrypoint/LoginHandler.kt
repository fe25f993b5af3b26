package app.entrypoint

import app.intercept.LoginRedirect

/** Called by the cache interceptor when a redirect leads to a login route. */
fun interface LoginHandler {
    fun invoke(redirect: LoginRedirect)
}
