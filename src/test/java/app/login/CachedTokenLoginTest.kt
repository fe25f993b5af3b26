package app.login

import android.app.KeyguardManager
import android.content.Intent
import app.content.ContentRequest
import app.content.kgourl.KgoUrlRouter
import app.content.kgourl.StringSuspendAdapter
import app.intercept.HttpRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import loginparams.LoginParamsHandler
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import results.HandleResult
import routing.UrlRouter
import stubs.AndroidKeyStoreStandIn
import welbemex.kurogo.login.EncryptServiceV23

@RunWith(RobolectricTestRunner::class)
class CachedTokenLoginTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun login(authority: String): ContentRequest {
        // Built on the router's current base URL; if the router cannot parse it, the !! below
        // fails the test.
        val url = "${UrlRouter.baseUrl}login?_kgologin_action=login&_kgologin_authority=$authority"
        return ContentRequest(UrlRouter.parse(url)!!, HttpRequest(url))
    }

    @Test
    fun aStoredTokenLogsInOnlyOnADeviceWithASecureLockScreen() {
        AndroidKeyStoreStandIn.install()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, EncryptServiceV23::class.java)
            .putExtra("EncryptServiceV23", "campus").putExtra("loginTokenAPI", "secret-token")
        Robolectric.buildService(EncryptServiceV23::class.java, intent).create().get().onHandleIntent(intent)
        // The site's token endpoint: records what it was sent.
        val sent = CompletableDeferred<String>()
        // The interceptor never calls proceed, so no request leaves the process. The deferred
        // keeps the first body only, because later complete calls leave it unchanged.
        val site = OkHttpClient.Builder().addInterceptor { chain ->
            sent.complete(Buffer().also { chain.request().body!!.writeTo(it) }.readUtf8())
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody()).build()
        }.build()
        val scope = CoroutineScope(Dispatchers.IO)
        val loader = StringSuspendAdapter(4, KgoUrlRouter(scope, site), KgoUrlRouter::class.java, "route", "", 0)
        val handler = CachedTokenLoginKgoUrlContentRequestHandler(app, scope, LoginParamsHandler(), loader)
        val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))

        // Refused while the lock screen is not secure, although campus has a token; once it is
        // secure, library, for which nothing was stored, is still refused.
        assertFalse(handler.canHandle(login("campus")))
        keyguard.setIsKeyguardSecure(true)
        assertFalse(handler.canHandle(login("library")))
        assertTrue(handler.canHandle(login("campus")))
        assertEquals(HandleResult.Handled, handler.handle(login("campus")))
        // The send runs on the IO scope after handle returns, so the test waits up to ten seconds
        // for the form body token=secret-token.
        assertEquals("token=secret-token", runBlocking { withTimeout(10_000) { sent.await() } })
    }
}
