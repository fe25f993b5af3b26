/*
 * Drives ModuleActivity against a local SiteServer and taps links in the shown page to check where
 * each scheme goes. Site pages and module redirects go onto the tab's stack, data links stay in
 * the page, webcal goes over https, mail and sms go to outside apps, and WebView downloads go
 * through DownloadManager. The server starts in the field initializers and sets
 * KurogoApplication.siteUrl before any test body runs; the After method undoes both and stops
 * Koin. shown reads the pipeline's current entry, page reads the HTML the WebView shadow last
 * loaded, and waitForView scans started intents.
 */
package welbemex.kurogo.activity

import android.app.DownloadManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.core.content.FileProvider
import app.intercept.tapLink
import app.intercept.waitFor
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import selectors.PipelineSelectors
import stubs.SiteServer
import ui.PipelineStates
import welbemex.kurogo.R
import welbemex.kurogo.application.KurogoApplication

/** Links tapped in a page of the running app, against the site stand-in server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LinksTest {
    private val server = SiteServer().apply { start() }
    /**
     * Set while the test class is built, so the lazily created application has the server's URL
     * once a test first touches it.
     */
    private val site = server.baseUrl().also { KurogoApplication.siteUrl = it }

    @After
    fun stopAppAndSite() {
        KurogoApplication.siteUrl = null
        server.stop()
        stopKoin()
    }

    @Test
    fun internalLinksAndModuleRedirectsShowTheirPageOverThePageBehind() {
        val activity = start()
        // The browser bar shows for internal pages, not for internal_page ones (WebContentViewModel).
        for ((link, bar) in listOf("news/?_kgourl_nativebrowser=internal" to View.VISIBLE, "events/?_kgourl_nativebrowser=internal_page" to View.GONE)) {
            assertTrue(tap(activity, site + link))
            // Both the pipeline's current URL and the WebView's HTML must match, so the wait
            // covers the page as well as the state.
            waitFor { shown() == site + link && page(activity).contains("<title>${if (bar == View.GONE) "Events" else "News"}</title>") }
            // The server must have seen the exact path and query, so the page was fetched with its
            // query kept.
            assertTrue(server.seen.any { it.uri == "/$link" })
            assertEquals(bar, activity.findViewById<View>(R.id.browserControls).visibility)
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor { shown() == "${site}home/" && page(activity).contains("<h1>Welcome</h1>") }
        }
        // /about/ redirects to the site module: the interceptor answers 603 and the module's page shows in its place.
        assertTrue(tap(activity, "${site}about/"))
        waitFor { page(activity).contains("<h1>About this site</h1>") }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { shown() == "${site}home/" && page(activity).contains("<h1>Welcome</h1>") }
    }

    @Test
    fun dataLinksShowInThePageAndAddNoEntry() {
        val activity = start()
        // False means the app left the data link to the WebView; the active tab's stack must still
        // hold only the home entry.
        assertFalse(tap(activity, "data:text/html,<h1>Inline</h1>"))
        shadowOf(Looper.getMainLooper()).idle()
        // getActivePipeline is not null here because start waited for the home page.
        assertEquals(1, PipelineSelectors.getActivePipeline(app.dependencies.contentPipelineController.pipelineStateFlow.value)!!.contentStack.stackSize.value)
    }

    @Test
    fun webcalLinksLoadTheirCalendarOverHttps() {
        val activity = start()
        // A bare socket on a free port accepts the one connection and reads its first byte on
        // another thread, so the test can see how the request opens without an https server.
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { https ->
            val firstByte = CompletableFuture.supplyAsync { https.accept().use { it.getInputStream().read() } }
            assertTrue(tap(activity, "webcal://127.0.0.1:${https.localPort}/events/calendar.ics"))
            waitFor { firstByte.isDone }
            assertEquals(0x16, firstByte.get()) // a TLS handshake opens the request
        }
        // Over http the calendar arrives as text/calendar, which opens outside the app.
        assertTrue(tap(activity, "${site}events/calendar.ics"))
        // Passes once an ACTION_VIEW intent for the calendar's http URL has been started.
        waitForView("${site}events/calendar.ics")
    }

    @Test
    fun mailAndSmsLinksOpenOutsideTheAppWithTheirQuery() {
        val activity = start()
        // The query of each link must stay in the intent's data.
        for (link in listOf("mailto:help@example.org?subject=Opening%20hours", "sms:+15550100?body=See%20you")) {
            assertTrue(tap(activity, link))
            waitForView(link)
        }
    }

    @Test
    fun webViewDownloadsShowTheSnackbarThenOpenTheFileOrTheError() {
        // FileProvider keeps the roots it read, with an earlier test's data folder, in a static map.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        val activity = start()
        // The app's download listener on the WebView is called directly, as the WebView would call
        // it for a download link.
        val listener = shadowOf(activity.findViewById<WebView>(R.id.web_view)).downloadListener
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        listener.onDownloadStart("${site}files/handbook.pdf", "", "attachment", "application/pdf", 0)
        // Waits until the app has queued one request and a shown view carries the downloading
        // text.
        waitFor { downloads.requestCount == 1 && shows(activity, app.getString(R.string.snackbar_downloading)) }
        val request = shadowOf(downloads.getRequest(0))
        // The file is written where the request points, with its parent folders made, before the
        // status turns successful.
        File(request.destination.path!!).apply { parentFile!!.mkdirs() }.writeText("%PDF-1.4")
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // A successful download opens an ACTION_VIEW for a content URI under the app's file
        // authority, named after the file.
        waitForView("content://welbemex.kurogo.FileAuthority/shared/handbook.pdf")

        listener.onDownloadStart("${site}files/missing.pdf", "", "attachment", "application/pdf", 0)
        waitFor { downloads.requestCount == 2 }
        // A failed status must make the app show the download_failed toast instead.
        shadowOf(downloads.getRequest(1)).status = DownloadManager.STATUS_FAILED
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_failed) }
    }

    /** The app on an online device, once its first page shows. */
    private fun start(): ModuleActivity {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // Gives the active network the internet capability, so the app starts online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        waitFor { shown() == "${site}home/" && page(activity).contains("<h1>Welcome</h1>") }
        return activity
    }

    /** Taps [url] in the page shown, as a device's WebView asks its client; false leaves the link to the web view. */
    private fun tap(activity: ModuleActivity, url: String): Boolean {
        val webView = activity.findViewById<WebView>(R.id.web_view)
        return tapLink(webView, url)
    }

    private val app get() = RuntimeEnvironment.getApplication() as KurogoApplication

    /**
     * generateSequence pops started intents until none remain, so every intent queued since the
     * last read is searched. The ones it passes over are used up.
     */
    private fun waitForView(data: String) =
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW && it.dataString == data } }

    /**
     * Null until the pipeline has a current entry with a URL.
     */
    private fun shown() = PipelineStates.currentEntry(app.dependencies.contentPipelineController.pipelineStateFlow.value)?.currentUrl()?.getUrl()

    /**
     * Empty rather than null when there is no WebView or it has loaded nothing, so contains checks
     * just fail and waitFor keeps waiting.
     */
    private fun page(activity: ModuleActivity) =
        activity.findViewById<WebView>(R.id.web_view)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }.orEmpty()

    /**
     * findViewsWithText collects every view in the window with this text; at least one of them
     * must be shown.
     */
    private fun shows(activity: ModuleActivity, text: String) =
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }
}
