/*
 * Waits for the cookie manager and removes each URL's cookies except those listed for it. It then
 * flushes the store and calls owner.finish.
 */
package cookies

import app.http.CookieUrl
import kotlinx.coroutines.CoroutineScope

internal class ClearAllCookiesExceptCoroutine(private val cookies: ArrayList<Pair<CookieUrl, List<String>>>, private val owner: CookieOwner) {
	suspend fun CoroutineScope.run() {
		CookieJarStore.awaitCookieManagerReady()
		for ((url, except) in cookies) CookieJarStore.remove(url, except)
		CookieJarStore.cookieManager.flush()
		owner.finish()
	}
}
