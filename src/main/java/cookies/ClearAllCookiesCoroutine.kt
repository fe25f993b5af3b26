/*
 * Waits for the cookie manager, removes all of its cookies, then clears the cookie cache.
 */
package cookies

import app.services.CookieCache
import kotlinx.coroutines.CoroutineScope

internal class ClearAllCookiesCoroutine(private val adapter: CookieCache) {
	suspend fun CoroutineScope.run() {
		CookieJarStore.awaitCookieManagerReady()
		CookieJarStore.cookieManager.removeAllCookies(null)
		adapter.clear()
	}
}
