/*
 * Starts ModuleActivity under Robolectric against a local SiteServer and checks what the module
 * screen does: its tabs and home page, deep links and back, the notification permission request,
 * the offline dialog, the server reset link and the cookie cleanup service. The server starts in
 * the field initializer, and its URL is written to the static KurogoApplication.siteUrl before any
 * activity is built. Checks read state through app.dependencies, chiefly the content pipeline
 * controller's state flow. They use waitFor until that state or the web views reach the expected
 * page. tearDown stops Koin and the server and clears siteUrl.
 */
package welbemex.kurogo.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.intercept.NetworkClients
import app.intercept.tapLink
import app.intercept.waitFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.ChangeEvent
import network.UrlPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowNetwork
import stubs.SiteServer
import ui.PipelineStates
import welbemex.kurogo.application.KurogoApplication
import welbemex.kurogo.cookies.AppExitCookieCleanupService

/** The module screen as the app starts it, against the site stand-in server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ModuleActivityTest {
    private val server = SiteServer().apply { start() }
    /**
     * Setting siteUrl here, at construction, puts it in place before any test builds an activity.
     */
    private val site = server.baseUrl().also { KurogoApplication.siteUrl = it }
    private val app get() = RuntimeEnvironment.getApplication() as KurogoApplication

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        KurogoApplication.siteUrl = null
    }

    @Test
    fun startsWithTheSitesFirstScreen() {
        val activity = start()
        val tabs = app.dependencies.contentPipelineController.pipelineStateFlow.value.pipelines
        // The site's response gives three tabs, in this order, each rooted at its module path.
        assertEquals(listOf("home/", "news/", "events/").map { site + it }, tabs.map { it.rootUrl.getUrl() })
        waitFor { loaded(activity, "${site}home/") }
        // Pages are loaded as data with the page URL as base URL, so the content is read from
        // lastLoadDataWithBaseURL.
        val page = views(activity.window.decorView, WebView::class.java).mapNotNull { shadowOf(it).lastLoadDataWithBaseURL }.first { it.baseUrl == "${site}home/" }
        assertTrue(page.data.contains("<h1>Welcome</h1>"))
    }

    @Test
    fun deepLinksAndTheUrlExtraOpenTheirRouteAndBackGoesBack() {
        // The "url" extra starts the screen on news/ instead of home/.
        val controller = Robolectric.buildActivity(ModuleActivity::class.java, Intent().putExtra("url", "${site}news/")).setup()
        waitFor { shown() == "${site}news/" }
        // A VIEW intent on the site's host navigates to events/; startsWith allows the entry URL
        // to carry more than the path.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("${site}events/")))
        waitFor { shown()?.startsWith("${site}events/") == true && loaded(controller.get(), "${site}events/") }
        // Back pops from events/ to the news/ entry.
        controller.get().onBackPressedDispatcher.onBackPressed()
        waitFor { shown() == "${site}news/" }
    }

    @Test
    fun asksForTheNotificationPermission() {
        val activity = start()
        // Exactly one permission is requested on start, and it is POST_NOTIFICATIONS.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
    }

    @Test
    fun offlineShowsTheNoInternetDialog() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The network is made inactive before the activity is built, so the start itself meets the
        // offline state.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling runs the click's queued work; the positive button starts the system settings
        // screen.
        shadowOf(Looper.getMainLooper()).idle()
        // generateSequence drains the started-activity queue until null, looking for the settings
        // action among all entries.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.action == Settings.ACTION_SETTINGS })
        // The network is lost again: the dialog shows again.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        // A lost-network callback brings the dialog back; its negative button finishes the
        // activity.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAppSwitchResetClearsTheStoredSite() {
        val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
        waitFor { shown() == "${site}home/" }
        val urls = app.dependencies.urlPreferencesProvider.get() as UrlPreferences
        // A different stored site URL is put in place so the reset has something to clear and to
        // report.
        urls.preferences.edit().putString("KurogoURL", "https://other.example.edu/").commit()
        // UNDISPATCHED runs the coroutine up to its first suspension on this thread, so it is
        // already collecting changes before the reset can emit.
        val change = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) { urls.changes.first() }
        // The network client's cache holds entries before the reset and none after it.
        assertTrue(NetworkClients.get(app).cache.urls().hasNext())
        // The reset is a link the page follows (an incoming link to another host than the site's is ignored).
        val page = views(controller.get().window.decorView, WebView::class.java).first { shadowOf(it).lastLoadDataWithBaseURL?.baseUrl == "${site}home/" }
        // The reset arrives as a kgonative link followed from the home page's web view.
        tapLink(page, "kgonative://resetserver")
        waitFor { urls.preferences.getString("KurogoURL", null) == null }
        assertFalse(NetworkClients.get(app).cache.urls().hasNext())
        // Listeners learn the stored site that was left and the one in force now.
        assertEquals(ChangeEvent("https://other.example.edu/", site), runBlocking { change.await() })
    }

    @Test
    fun onResumeStartsTheCookieCleanupServiceOnceWhenEnabled() {
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        // This meta-data flag, set on the package's application info, turns the cleanup on.
        info.metaData = Bundle().apply { putString("IsEnabledAggressiveSessionCookieClearance", "true") }
        // running is static, so it is reset here for the start check to hold.
        AppExitCookieCleanupService.running = false // no service left from an earlier test
        val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
        // The first resume starts the cleanup service.
        assertEquals(AppExitCookieCleanupService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val service = Robolectric.buildService(AppExitCookieCleanupService::class.java).create()
        // With the service created, a second resume starts no other.
        controller.pause().resume()
        assertNull(shadowOf(app).nextStartedService)
        service.destroy()
    }

    private fun start() = Robolectric.buildActivity(ModuleActivity::class.java).setup().get().also { waitFor { shown() == "${site}home/" } }

    private fun shown() = PipelineStates.currentEntry(app.dependencies.contentPipelineController.pipelineStateFlow.value)?.currentUrl()?.getUrl()

    /**
     * True when any web view holds data whose base URL starts with url.
     */
    private fun loaded(activity: ModuleActivity, url: String) =
        views(activity.window.decorView, WebView::class.java).any { shadowOf(it).lastLoadDataWithBaseURL?.baseUrl?.startsWith(url) == true }

    /**
     * Depth-first search that includes the given view itself when it matches type.
     */
    private fun <T : View> views(view: View, type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(view) }?.cast(view)) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), type) } } ?: emptyList())
}
