/*
 * Robolectric tests that run ModuleActivity against a local test site whose site answer defines
 * two tabs and a user menu. Each test starts the activity and waits for the Home tab's page under
 * a two-item bottom navigation. The tests cover tab selection, back navigation through a tab's
 * stack and then across tabs, the toolbar's title, up button and user menu, and the offline
 * message with its tap to retry.
 */
package app.content

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import app.intercept.HttpRequest
import app.intercept.TestSite
import app.intercept.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import routing.UrlRouter
import welbemex.kurogo.R
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.application.KurogoApplication

@RunWith(RobolectricTestRunner::class)
class TabsAndToolbarTest {
    companion object {
        /**
         * The site answer gives the tabs Home and News, each pointing at a path on the test site,
         * and a user named jo shown as Jo.
         */
        private val site = TestSite().apply {
            val tabs = """{"id":"home","title":"Home","icon":"home","url":"${url("/home")}"},{"id":"news","title":"News","icon":"news","url":"${url("/news")}"}"""
            on("/site") { Triple(200, mapOf("Content-Type" to "application/json"), """{"type":"content","navigation":{"tabs":[$tabs]},"userMenu":{"name":"jo","displayName":"Jo"}}""") }
            // Pages answer with HTML whose body is the request URI, so a test can tell which page
            // was fetched.
            on("/") { Triple(200, mapOf("Content-Type" to "text/html"), "<html><body>${it.requestURI}</body></html>") }
        }

        @BeforeClass @JvmStatic
        fun siteUrl() {
            // Set before any test's application starts, so onCreate takes this URL instead of the
            // site_url string.
            KurogoApplication.siteUrl = site.url("/site")
        }

        @AfterClass @JvmStatic
        fun stopSite() {
            // Cleared so later test classes fall back to the site_url string.
            KurogoApplication.siteUrl = null
            site.stop()
        }
    }

    private lateinit var activity: ModuleActivity

    @Before
    fun start() {
        activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        // The first tab shows, under the bottom navigation, with the offline message in place.
        waitFor { shown() == site.url("/home") && bottomNavigation()?.menu?.size() == 2 && activity.findViewById<View>(R.id.messageText) != null }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Collects every WebView in the tree depth-first; a WebView's own children are not searched.
     */
    private fun webViews(v: View): List<WebView> =
        if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()

    private fun webView() = webViews(activity.window.decorView).single()

    /**
     * The base URL of the last loadDataWithBaseURL on the only web view, or null while there is
     * none or more than one, naming the page shown.
     */
    private fun shown() = webViews(activity.window.decorView).singleOrNull()?.let { shadowOf(it).lastLoadDataWithBaseURL?.baseUrl }

    /**
     * Null while the bottomNavigation container is missing.
     */
    private fun bottomNavigation() = activity.findViewById<ViewGroup>(R.id.bottomNavigation)?.getChildAt(0) as BottomNavigationView?

    // A link the page follows opens on the active tab's stack.
    private fun openLink(path: String) {
        KurogoApplication.instance.dependencies.contentPipelineController
            .addContentRequestToPipelineAtCurrentIndex(ContentRequest(UrlRouter.parse(site.url(path))!!, HttpRequest(site.url(path))))
        waitFor { shown() == site.url(path) }
    }

    private fun back() = activity.onBackPressedDispatcher.onBackPressed()

    @Test
    fun theSiteResponseBuildsTheTabsAndSelectingATabLoadsItsContent() {
        val menu = bottomNavigation()!!.menu
        // Tab titles follow the order of the site answer's tabs.
        assertEquals(listOf("Home", "News"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // Id 1 is the News item, as the checks below show.
        bottomNavigation()!!.selectedItemId = 1
        waitFor { shown() == site.url("/news") }
        // The echoed request URI in the loaded HTML shows the News page was fetched, not only its
        // base URL set.
        assertTrue(shadowOf(webView()).lastLoadDataWithBaseURL.data.contains("/news"))
        assertTrue(menu.getItem(1).isChecked)
    }

    @Test
    fun backGoesBackThroughThePipelineThenToTheFirstTab() {
        bottomNavigation()!!.selectedItemId = 1
        waitFor { shown() == site.url("/news") }
        openLink("/news/more")
        // The first back pops /news/more off the News tab's stack.
        back()
        waitFor { shown() == site.url("/news") }
        // With the News stack at its root, back returns to the first tab and checks Home.
        back()
        waitFor { shown() == site.url("/home") && bottomNavigation()!!.menu.getItem(0).isChecked }
        // On the first tab's root page, back finishes the activity.
        back()
        waitFor { activity.isFinishing }
    }

    @Test
    fun theToolbarShowsTheTitleTheBackButtonAndTheUserMenu() {
        val bar = activity.supportActionBar!!
        waitFor { shadowOf(activity).optionsMenu?.findItem(R.id.user_menu) != null }
        // The item's title is the user's display name, while the presenter holds the name.
        assertEquals("Jo", shadowOf(activity).optionsMenu.findItem(R.id.user_menu).title)
        shadowOf(activity).clickMenuItem(R.id.user_menu)
        // Clicking the item makes the presenter present the user named jo.
        assertEquals("jo", KurogoApplication.instance.dependencies.contentInitializer.userMenuPresenter.presented.value?.name)

        openLink("/home/more")
        // Robolectric's WebView gives its last history entry as its title. The page reports until the
        // toolbar shows it, as the web screen's collectors start on threads of their own.
        shadowOf(webView()).pushEntryToHistory("More")
        waitFor {
            // Each poll makes the client report the page again; the title More is neither empty
            // nor the URL, so NavigationCallback keeps it.
            webView().webViewClient?.onPageFinished(webView(), site.url("/home/more"))
            // The deeper page also brings the up arrow.
            bar.title == "More" && bar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0
        }
        // The home button acts as up and pops /home/more back to /home.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        waitFor { shown() == site.url("/home") }
    }

    @Test
    fun theOfflineMessageShowsWhileOfflineAndATapRetries() {
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        val network = activity.getSystemService(ConnectivityManager::class.java).activeNetwork!!
        // A capability set with NET_CAPABILITY_INTERNET, the capability that isNetworkDown
        // requires.
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) }
        // The visibility checked is that of the text's parent, which also takes the retry tap.
        val message = activity.findViewById<View>(R.id.messageText).parent as View
        // Robolectric's network has no capabilities, so the app starts offline.
        waitFor { message.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.offline_message), activity.findViewById<TextView>(R.id.messageText).text)
        // Giving the network internet hides the message.
        connectivity.setNetworkCapabilities(network, internet)
        waitFor { message.visibility == View.GONE }
        connectivity.setNetworkCapabilities(network, null)
        // Removing the capabilities and telling each callback the network is lost brings the
        // message back.
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        waitFor { message.visibility == View.VISIBLE }

        // The internet comes back unannounced; the message stays until a tap retries and finds it.
        connectivity.setNetworkCallbacksEnabled(false)
        connectivity.setNetworkCapabilities(network, internet)
        // Running the main looper dry shows that no callback hid the message.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, message.visibility)
        // The tap retries, finds the internet capability and hides the message.
        message.performClick()
        waitFor { message.visibility == View.GONE }
    }
}
