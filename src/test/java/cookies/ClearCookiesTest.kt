package cookies

import android.os.Looper
import android.webkit.CookieManager
import api.SessionManager
import app.http.CookieUrl
import app.intercept.NetworkClients
import kotlinx.coroutines.Job
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welbemex.kurogo.cookies.AppExitCookieCleanupService

@RunWith(RobolectricTestRunner::class)
class ClearCookiesTest {
    private val url = "https://site.example.edu/news/"
    private val later = "Expires=Wed, 01 Jan 2070 00:00:00 GMT"

    @Before
    fun setCookies() {
        val manager = CookieManager.getInstance()
        manager.setCookie(url, "session=1")
        manager.setCookie(url, "kept=2; $later")
        manager.setCookie(url, "persistent=3; $later")
        // A cookie the HTTP client got; the jar hands it to the WebView store as well.
        NetworkClients.cookies.clear()
        NetworkClients.cookies.saveFromResponse(url.toHttpUrl(), listOf(Cookie.parse(url.toHttpUrl(), "http=4")!!))
    }

    // Each test starts the application, and with it Koin, again.
    @After
    fun stopApp() = stopKoin()

    /** The names of the cookies the WebView store sends to [url] with a value. */
    private fun webCookies(): Set<String> = CookieManager.getInstance().getCookie(url).orEmpty().split(';')
        .map { it.trim() }.filter { it.substringAfter('=', "").isNotEmpty() }.map { it.substringBefore('=') }.toSet()

    private fun httpCookies() = NetworkClients.cookies.loadForRequest(url.toHttpUrl()).map { it.name }.toSet()

    // The jobs wait for the main thread, which the test runs as it waits.
    private fun await(job: Job) {
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun clearAllRemovesEveryCookie() {
        assertEquals(setOf("session", "kept", "persistent", "http"), webCookies())
        await(SessionManager().clearAllCookies())
        assertEquals(emptySet<String>(), webCookies())
        assertEquals(emptySet<String>(), httpCookies())
    }

    @Test
    fun clearSessionKeepsThePersistentCookies() {
        await(SessionManager().clearSessionCookies())
        assertEquals(setOf("kept", "persistent"), webCookies())
        assertEquals(setOf("kept", "persistent"), httpCookies())
    }

    @Test
    fun clearExceptKeepsOnlyTheNamedCookiesAndFinishes() {
        var finished = false
        await(SessionManager().clearCookiesExcept(listOf(CookieUrl(url) to listOf("kept")), CookieOwner { finished = true }))
        assertEquals(setOf("kept"), webCookies())
        assertTrue(finished)
    }

    @Test
    fun removingTheAppTaskClearsTheSessionCookies() {
        val controller = Robolectric.buildService(AppExitCookieCleanupService::class.java).create()
        val service = controller.get()
        service.onTaskRemoved(null)
        assertEquals(setOf("kept", "persistent"), webCookies())
        assertTrue(service.cookiesCleared)
        controller.destroy() // as stopSelf would: the service no longer counts as running
    }
}
