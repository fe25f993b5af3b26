package app.entrypoint

import cookies.CookieJarStore

/**
 * The graph's part in handling saved responses (variant 1, the only one used): a response that set
 * cookies may have changed the login session, so the WebView store writes them to disk at once.
 */
class LoginCallbacks(private val dependencies: EntryPointDependenciesImpl, private val variant: Int) :
    (Map<String, List<String>>) -> Unit {
    override fun invoke(headers: Map<String, List<String>>) {
        if (variant == 1 && headers.keys.any { it.equals("Set-Cookie", true) }) CookieJarStore.cookieManager.flush()
    }
}
