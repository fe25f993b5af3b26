/*
 * Runs ModuleActivity against a local SiteServer and switches Robolectric's connectivity state to
 * test offline and online behaviour. It covers the offline message and dialog, reloads after a
 * reconnect or a tap on the message, cache revalidation, 504 retries and the message's inset
 * margin. startOnline starts a server, points KurogoApplication.siteUrl at it and waits for the
 * home page. network sets or clears the internet capability of the active network, and shownPage
 * finds the page through the WebView shadows. tearDown stops Koin and the server and clears
 * siteUrl.
 */
package welbemex.kurogo.activity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import app.intercept.tapLink
import app.intercept.waitFor
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardOpenOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.SiteServer
import welbemex.kurogo.R
import welbemex.kurogo.application.KurogoApplication

/** The module screen offline and online again, and its pages refreshed, against the site stand-in server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConnectivityTest {
    /**
     * Null until a test starts a server; site reads it with !!, so site can only be used after
     * that.
     */
    private var server: SiteServer? = null
    private val site get() = server!!.baseUrl()
    private val connectivity get() = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    /**
     * Lazy, so the network is read once while one is active and kept for later switches, which
     * change its capabilities rather than remove it.
     */
    private val network by lazy { connectivity.activeNetwork!! } // none is active while offline

    @After
    fun tearDown() {
        stopKoin()
        server?.stop()
        KurogoApplication.siteUrl = null
    }

    @Test
    fun afterAnOfflineStartTheSiteLoadsOnceTheServerAndTheDeviceAreBack() {
        // Starting and stopping a server finds a free port that nothing then listens on, so the
        // app starts against a site that refuses connections.
        val port = SiteServer().run { start(); port().also { stop() } }
        KurogoApplication.siteUrl = "http://127.0.0.1:$port/"
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        // The offline start must show both the message and an alert dialog before the server comes
        // up.
        waitFor { messageShown(activity) && ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // A new server on the same port, serving the site folder, makes the saved siteUrl
        // reachable.
        server = SiteServer(Paths.get("stubs", "site"), port).apply { start() }
        network(online = true)
        waitFor { shownPage(activity)?.baseUrl == "${site}home/" }
        assertTrue(shownPage(activity)!!.data.contains("<h1>Welcome</h1>"))
        // The first request the new server sees is for the root path, while the page shown is the
        // home page.
        assertEquals("/", server!!.seen.first().uri)
        assertFalse(messageShown(activity))
        // The "no internet" dialog went with the offline state.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun aReconnectAndARetryReloadTheActivePage() {
        val activity = startOnline(SiteServer())
        // Counts requests for the home page, so each reload can be told apart from the ones
        // before.
        fun requests() = server!!.seen.count { it.uri == "/home/" }
        val first = requests()
        network(online = false)
        waitFor { messageShown(activity) }
        network(online = true)
        waitFor { !messageShown(activity) && requests() > first }

        // Offline again; the internet comes back unannounced, and a tap on the message retries.
        network(online = false)
        waitFor { messageShown(activity) }
        val second = requests()
        // With callbacks off the app is not told that the network came back, so only the click on
        // the message can bring the reload.
        shadowOf(connectivity).setNetworkCallbacksEnabled(false)
        network(online = true)
        message(activity).performClick()
        waitFor { !messageShown(activity) && requests() > second }
    }

    @Test
    fun aStalePageIsReplacedByItsRefreshThatComesBackAtOnce() {
        val root = siteCopy()
        val activity = startOnline(SiteServer(root, 0))
        tap(activity, "${site}news/")
        waitFor { shownPage(activity)?.baseUrl == "${site}news/" }
        val news = root.resolve("news/index.html")
        // The copy on disk changes while the news page is cached, so the next visit's refresh gets
        // a different body.
        Files.writeString(news, Files.readString(news).replace("Library opens late", "Library opens early"))
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { shownPage(activity)?.baseUrl == "${site}home/" }

        // The cached page shows at once; its refresh, asked for with the cached page's ETag, replaces it.
        tap(activity, "${site}news/")
        waitFor { shownPage(activity)?.data?.contains("Library opens early") == true }
        // last picks the newest news request, the refresh, and it must carry If-None-Match.
        assertNotNull(server!!.seen.last { it.uri == "/news/" }.headers.getFirst("If-None-Match"))
    }

    @Test
    fun aPageAnswered504IsAskedForOnceMoreOnlyWhileOnline() {
        val root = siteCopy()
        // The appended line sets up the server's copy to answer 504 for the gateway path, as the
        // counts below expect.
        Files.writeString(root.resolve("_redirects.txt"), "/gateway/  504  /gateway/\n", Charsets.UTF_8, StandardOpenOption.APPEND)
        val activity = startOnline(SiteServer(root, 0))
        fun asked() = server!!.seen.count { it.uri.startsWith("/gateway/") }
        tap(activity, "${site}gateway/")
        // Online, one tap makes two requests: the first, and one more after the 504.
        waitFor { asked() == 2 }
        network(online = false)
        waitFor { messageShown(activity) }
        tap(activity, "${site}gateway/")
        // Offline, the tap makes only one request. The loop below runs the main looper for about
        // half a second (25 times 20 ms) to give any retry time to appear.
        waitFor { asked() == 3 }
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(3, asked())
    }

    @Test
    fun theOfflineMessageStaysAboveTheBottomInsetWhenInsetsArriveAgain() {
        val activity = startOnline(SiteServer())
        // Insets whose system-bar bottom is 48 pixels.
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 48)).build()
        // Delivering the insets twice checks that the margin is set to the inset, not added to it:
        // after two deliveries it must be 48, not 96.
        repeat(2) { ViewCompat.dispatchApplyWindowInsets(message(activity), insets) }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(48, (message(activity).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }

    /**
     * The server must be up and siteUrl set before the activity is built, since building it starts
     * the lazily loaded application.
     */
    private fun startOnline(server: SiteServer): ModuleActivity {
        this.server = server.apply { start() }
        KurogoApplication.siteUrl = site
        network(online = true)
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        waitFor { shownPage(activity)?.baseUrl == "${site}home/" }
        return activity
    }

    /** The device goes online or offline; Robolectric tells the app's network callbacks. */
    private fun network(online: Boolean) {
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Offline keeps the same network but with no capabilities, and marks the default network
        // inactive.
        shadowOf(connectivity).setNetworkCapabilities(network, if (online) internet else null)
        shadowOf(connectivity).setDefaultNetworkActive(online)
    }

    /** A copy of the stand-in site that a test may change. */
    private fun siteCopy(): Path =
        Files.createTempDirectory("site").also { Paths.get("stubs", "site").toFile().copyRecursively(it.toFile()) }

    /**
     * The message is the parent of its text view; clicks and margins apply to that parent.
     */
    private fun message(activity: ModuleActivity) = activity.findViewById<View>(R.id.messageText).parent as View

    /**
     * False when the text view is not in the layout, so this can be checked before the message
     * view exists.
     */
    private fun messageShown(activity: ModuleActivity) = activity.findViewById<View>(R.id.messageText)?.let { message(activity).isShown } == true

    /** The page of the web view on screen. */
    private fun shownPage(activity: ModuleActivity) =
        webViews(activity.window.decorView).filter { it.isShown }.firstNotNullOfOrNull { shadowOf(it).lastLoadDataWithBaseURL }

    /**
     * Walks the view tree depth first and gathers every WebView, since several may be attached and
     * only a shown one counts.
     */
    private fun webViews(view: View): List<WebView> =
        if (view is WebView) listOf(view) else (view as? ViewGroup)?.children?.flatMap { webViews(it) }?.toList().orEmpty()

    /** Taps a link to [url] on the page on screen. */
    private fun tap(activity: ModuleActivity, url: String) {
        // first throws if no WebView is shown; tapLink reports whether the app took the link,
        // which the test requires.
        val webView = webViews(activity.window.decorView).first { it.isShown }
        assertTrue(tapLink(webView, url))
    }
}
