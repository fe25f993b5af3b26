package cookies

import android.os.Handler
import android.os.Looper
import app.services.CookieCache
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class ClearSessionCoroutine(private val adapter: CookieCache) {
	suspend fun CoroutineScope.run() {
		CookieJarStore.awaitCookieManagerReady()
		// Suspends until removeSessionCookies calls back, so the adapter is cleared only after the
		// session cookies are removed.
		suspendCoroutine { continuation ->
			// Runs on the current thread's looper, or on the main looper when there is none.
			Handler(Looper.myLooper() ?: Looper.getMainLooper()).post {
				CookieJarStore.cookieManager.removeSessionCookies { continuation.resume(Unit) }
			}
		}
		adapter.clear()
	}
}
