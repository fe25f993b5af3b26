package app.entrypoint

import app.intercept.LoginRedirect
import okhttp3.Request
import routing.UrlRouter

/**
 * The graph's answer to a background refresh the site refused with 401 (variant 1, the only one
 * used): the session has ended, so the refused page, which offers the site's login, is shown as a
 * login redirect and becomes the page to return to.
 */
class ApiCallbacks(private val dependencies: EntryPointDependenciesImpl, private val variant: Int) : (Request) -> Unit {
    override fun invoke(request: Request) {
        if (variant != 1) return
        val url = request.url.toString()
        UrlRouter.matchRoute(url)?.let { dependencies.redirectToLogin(LoginRedirect(it, url)) }
    }
}
