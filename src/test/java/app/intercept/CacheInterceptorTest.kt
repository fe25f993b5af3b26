/*
 * Checks the app's shared HTTP client against a local TestSite. It covers which redirects are
 * followed and with what method and credentials, and which are turned into in-app status codes and
 * callbacks. It also covers the redirect limit and the cache path that serves a stored page while
 * refreshing it in the background. Each test registers answers on the site, sends requests through
 * NetworkClients or HttpRequestRunner, and reads the site's seen list to learn what reached the
 * server. Callbacks are fields on NetworkClients' shared objects, so each test installs its own
 * before sending.
 */
package app.intercept

import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import routing.RouteOptions
import java.io.IOException
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Requests go through the app's own client (NetworkClients), which carries CacheInterceptor. */
@RunWith(RobolectricTestRunner::class)
class CacheInterceptorTest {
    private val site = TestSite()

    @After
    fun stop() {
        site.stop()
        // Each test starts the application, and with it Koin, again.
        stopKoin()
    }

    /**
     * A POST with a bearer token, so a redirect shows both whether the method turned into GET and
     * whether Authorization survived.
     */
    private fun post(url: String) = Request.Builder().url(url).header("Authorization", "Bearer t")
        .post("a=1".toRequestBody()).build()

    @Test
    fun redirectsKeepCredentialsOnlyOnTheSameOriginAndTurnPostIntoGetOnlyFor301To303() {
        site.redirect("/moved", 302, "/target")
        site.redirect("/see-other", 303, "/target")
        site.redirect("/created", 201, "/target")
        site.redirect("/temporary", 307, site.url("/elsewhere", host = "127.0.0.1"))
        site.on("/target") { Triple(200, emptyMap(), "same") }
        site.on("/elsewhere") { Triple(200, emptyMap(), "other") }

        NetworkClients.client.newCall(post(site.url("/moved"))).execute().use { assertEquals("same", it.body!!.string()) }
        val target = site.seen.last()
        // A 302 after a POST arrives as GET and, because it stays on localhost, keeps the bearer
        // token.
        assertEquals("GET" to "Bearer t", target.method to target.authorization)
        NetworkClients.client.newCall(post(site.url("/see-other"))).execute().use { assertEquals("same", it.body!!.string()) }
        assertEquals("GET", site.seen.last().method)

        // A 201's Location names what was made; the answer is returned, not followed.
        NetworkClients.client.newCall(post(site.url("/created"))).execute().use { assertEquals(201, it.code) }
        assertEquals("/created", site.seen.last().path)

        NetworkClients.client.newCall(post(site.url("/temporary"))).execute().use { assertEquals("other", it.body!!.string()) }
        val elsewhere = site.seen.last()
        // A 307 keeps the POST but drops Authorization, because the host changed.
        assertEquals("POST" to null, elsewhere.method to elsewhere.authorization)
    }

    @Test
    fun inAppCodesForAppRedirectsLoginRedirectsBadAndUnreachableLocations() {
        var appRoute: RouteOptions? = null
        var login: LoginRedirect? = null
        // Both callbacks are expected to have run by the time code returns, since the captured
        // values are read right after.
        NetworkClients.handlers.requestHandler = { appRoute = it }
        NetworkClients.handlers.loginRedirectHandler = { login = it }
        site.redirect("/to-app", 302, "/app/home")
        site.redirect("/to-login", 302, "/login/?_kgologin_action=start")
        // A host with a space cannot be parsed, and nothing is expected to listen on port 1; these
        // map to 600 and 601.
        site.redirect("/to-bad", 302, "http://bad host/")
        site.redirect("/to-nowhere", 302, "http://localhost:1/")

        fun code(path: String) = NetworkClients.client.newCall(Request.Builder().url(site.url(path)).build()).execute().use { it.code }

        // App routes and login routes both yield 603. The app route is reported as an absolute
        // URL, and the login redirect with the URL first asked for.
        assertEquals(603, code("/to-app"))
        assertEquals(site.url("/app/home"), appRoute!!.getUrl())
        assertEquals(603, code("/to-login"))
        assertEquals(site.url("/to-login"), login!!.originalRequestUrl)
        assertEquals(600, code("/to-bad"))
        assertEquals(601, code("/to-nowhere"))
        // Neither the app page nor the login page was fetched.
        assertTrue(site.seen.none { it.path.startsWith("/app") || it.path.startsWith("/login") })
    }

    @Test
    fun elevenRedirectsAreFollowedATwelfthFails() {
        site.on("/hop") { exchange ->
            val left = exchange.requestURI.query.substringAfter("n=").toInt()
            if (left > 0) Triple(302, mapOf("Location" to "/hop?n=${left - 1}"), "") else Triple(200, emptyMap(), "end")
        }
        fun load(hops: Int) = NetworkClients.client.newCall(Request.Builder().url(site.url("/hop?n=$hops")).build()).execute()

        load(11).use { assertEquals("end", it.body!!.string()) }
        val error = try {
            // Twelve redirects make the call throw an IOException instead of returning a response.
            load(12).close()
            null
        } catch (e: IOException) {
            e
        }
        assertEquals("Hit max redirects", error?.message)
    }

    @Test
    fun cachedPagesAreServedAndRefreshedInTheBackground() {
        var version = 0
        site.on("/page") {
            // Each fetch bumps the version, so the body and ETag show which fetch produced an
            // answer.
            version++
            Triple(200, mapOf("Cache-Control" to "max-age=600", "ETag" to "\"$version\"", "X-Kurogo-Page-Url" to site.url("/page")), "v$version")
        }
        // The refresh finishes on another thread; the latch lets the test wait for its page-load
        // callback.
        val loads = CountDownLatch(1)
        var loaded: PageLoadEvent? = null
        NetworkClients.cacheInterceptor.pageHandlers = PageHandlers({}, { loaded = it; loads.countDown() })
        val runner = HttpRequestRunner()
        fun load() = runBlocking { runner.execute(HttpRequest(site.url("/page"), allowCache = true)) }

        // The first load stores v1 in the cache with ETag "1" and max-age 600.
        load().use { assertEquals("v1", it.body!!.string()) }
        load().use {
            // Served from the cache at once; the server's newer page arrives through the refresh.
            assertEquals("v1", it.body!!.string())
            assertNotNull(it.cacheResponse)
            assertNull(it.networkResponse)
        }
        assertTrue(loads.await(10, TimeUnit.SECONDS))
        assertEquals(site.url("/page"), loaded!!.pageUrl.url)
        assertEquals("v2", loaded!!.content.data)
        // The refresh revalidated with the cached ETag, yet the server answered with a full v2.
        assertEquals("\"1\"", site.seen.last().ifNoneMatch)
        // The refreshed page replaced the cached one.
        load().use { assertEquals("v2", it.body!!.string()) }
    }

    @Test
    fun aRefreshWhoseBodyBreaksOffDeliversNoPage() {
        var version = 0
        site.on("/page") {
            version++
            val headers = mapOf("Cache-Control" to "max-age=600", "ETag" to "\"$version\"", "X-Kurogo-Page-Url" to site.url("/page"))
            // The refreshed page's answer promises more bytes than it sends.
            Triple(200, if (version == 1) headers else headers + ("Content-Length" to "100"), "v$version")
        }
        var loaded: PageLoadEvent? = null
        NetworkClients.cacheInterceptor.pageHandlers = PageHandlers({}, { loaded = it })
        // Background crashes are collected instead of ending the run; the previous handler is
        // restored in finally.
        val crashes = Collections.synchronizedList(mutableListOf<Throwable>())
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // The first load caches v1; the second is served from the cache and starts a refresh
            // whose 2-byte body falls short of the promised 100.
            repeat(2) { runBlocking { HttpRequestRunner().execute(HttpRequest(site.url("/page"), allowCache = true)) }.use { it.body!!.string() } }
            // Waits until both fetches reached the server and no call is running, then half a
            // second more for a late callback or crash.
            waitFor { site.seen.size == 2 && NetworkClients.client.dispatcher.runningCallsCount() == 0 }
            Thread.sleep(500)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertNull(loaded)
    }
}
