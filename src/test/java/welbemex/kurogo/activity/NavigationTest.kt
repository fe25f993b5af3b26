/*
 * Builds a fresh copy of the site for each test through site(), optionally changing its
 * index.json, and starts ModuleActivity against it. It checks how incoming VIEW links, the
 * manifest's intent filter, tab and user-menu badges and a single-tab layout come out. server is
 * nullable because the manifest test starts none; tearDown stops whichever server site() started,
 * clears siteUrl, stops Koin and uproots Timber. Pages are recognized by the base URL each web
 * view last loaded data with, and the bottom bar by searching the decor view's descendants.
 */
package welbemex.kurogo.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.descendants
import app.intercept.waitFor
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption.REPLACE_EXISTING
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowLog
import stubs.SiteServer
import timber.log.Timber
import ui.PipelineStates
import welbemex.kurogo.R
import welbemex.kurogo.application.KurogoApplication

/** Incoming links, the manifest's link filter, tab and user-menu badges and a single content, as the module screen shows them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NavigationTest {
    private var server: SiteServer? = null
    private val app get() = RuntimeEnvironment.getApplication() as KurogoApplication

    @After
    fun tearDown() {
        stopKoin()
        server?.stop()
        KurogoApplication.siteUrl = null
        Timber.uprootAll()
    }

    @Test
    fun viewLinksOnTheSitesHostOpenTheirPageAndOthersAreIgnored() {
        val site = site()
        // The DebugTree routes Timber lines to ShadowLog, where the ignore message is looked for.
        Timber.plant(Timber.DebugTree())
        val controller = Robolectric.buildActivity(ModuleActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("${site}news/"))).setup()
        waitFor { shown().startsWith("${site}news/") && pages(controller.get()).any { it.startsWith("${site}news/") } }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://elsewhere.example/events/")))
        // The log line names the app's site URL and the foreign link's host; the shown page must
        // stay on news/.
        waitFor { ShadowLog.getLogs().any { it.msg == "Ignoring app link - app URL: $site, link host: elsewhere.example" } }
        assertTrue(shown().startsWith("${site}news/"))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("${site}events/")))
        waitFor { shown().startsWith("${site}events/") }
    }

    @Test
    fun aGuestsMessagingLinkOpensInTheMessagingTab() {
        // Adds a fourth tab with id "messaging" and an unread badge of "0".
        val site = site { messagingTab(it, "0") }
        val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
        waitFor { "${site}home/" in pages(controller.get()) }
        // The kurogo_messaging=1 query marks the link for the messaging tab.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("${site}news/?kurogo_messaging=1")))
        waitFor { pages(controller.get()).any { it.startsWith("${site}news/?kurogo_messaging=1") } }
        // The messaging tab (id and index 3) is the one shown.
        waitFor { bar(controller.get())?.selectedItemId == 3 }
        assertEquals(3, app.dependencies.contentPipelineController.pipelineStateFlow.value.activePipelineIndex)
    }

    @Test
    fun theManifestTakesViewLinksToTheSitesHost() {
        fun handlers(url: String) = app.packageManager
            .queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE), 0)
            .map { it.activityInfo.name }
        // Only ModuleActivity takes BROWSABLE VIEW links on the host of R.string.site_url; another
        // host matches no activity.
        assertEquals(listOf(ModuleActivity::class.java.name), handlers(app.getString(R.string.site_url) + "news/"))
        assertEquals(emptyList<String>(), handlers("http://elsewhere.example/news/"))
    }

    @Test
    fun theMessagingTabsUnreadCountShowsOnItsTabAndTheUserMenu() {
        val activity = start(site { messagingTab(it, "3") })
        // A badge of "3" shows on tab id 3 and on a visible user-menu badge with the same number,
        // while the home tab (id 0) gets none.
        waitFor { bar(activity)?.getBadge(3)?.number == 3 && userMenuBadge(activity)?.isVisible == true }
        assertEquals(3, userMenuBadge(activity)!!.number)
        assertNull(bar(activity)!!.getBadge(0))
    }

    @Test
    fun anUnreadCountOf0ShowsNoBadge() {
        val activity = start(site { messagingTab(it, "0") })
        // Waits until all 4 tabs and the user-menu badge exist, then idles the main looper ten
        // times with short sleeps so any late badge update would land before the checks.
        waitFor { bar(activity)?.menu?.size() == 4 && userMenuBadge(activity) != null }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull(bar(activity)!!.getBadge(3))
        assertFalse(userMenuBadge(activity)!!.isVisible)
    }

    @Test
    fun aSingleTabSiteShowsItsPageWithNoBottomBar() {
        // singleTab enabled and not suppressed, on news/, which start then waits for.
        val site = site { it.put("singleTab", JSONObject().put("enabled", true).put("suppressed", false).put("url", "news/")) }
        assertNull(bar(start(site, "news/")))
    }

    /** Serves a copy of the stand-in site, its response changed by [change]; the app is pointed at it. */
    private fun site(change: (JSONObject) -> Unit = {}): String {
        // Files.walk lists the source directory first: relativize gives an empty path, so the
        // first copy targets root itself, which already exists and needs REPLACE_EXISTING.
        // Directories come before their files, so each file's parent exists when it is copied.
        val source = Paths.get("stubs", "site")
        val root = Files.createTempDirectory("site")
        Files.walk(source).use { files -> files.forEach { Files.copy(it, root.resolve(source.relativize(it).toString()), REPLACE_EXISTING) } }
        val response = JSONObject(Files.readString(root.resolve("index.json"))).also(change)
        Files.writeString(root.resolve("index.json"), response.toString())
        // Port 0 takes any free port; the started server is kept for tearDown, and its base URL
        // becomes the app's siteUrl.
        return SiteServer(root, 0).apply { start() }.also { server = it }.baseUrl().also { KurogoApplication.siteUrl = it }
    }

    private fun messagingTab(response: JSONObject, badge: String) {
        // Appends the tab after the site's own tabs, with the badge kept as a string.
        response.getJSONObject("navigation").getJSONArray("tabs")
            .put(JSONObject().put("id", "messaging").put("title", "Messages").put("icon", "news").put("url", "news/").put("badge", badge))
    }

    /** Starts the module screen and waits until it shows [page] of [site]. */
    private fun start(site: String, page: String = "home/") = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        .also { waitFor { "$site$page" in pages(it) } }

    /**
     * orEmpty makes startsWith usable while no entry exists yet.
     */
    private fun shown() = PipelineStates.currentEntry(app.dependencies.contentPipelineController.pipelineStateFlow.value)?.currentUrl()?.getUrl().orEmpty()

    /** The base URLs of the pages the web views show. */
    private fun pages(activity: ModuleActivity) = (activity.window.decorView as ViewGroup).descendants.filterIsInstance<WebView>()
        .mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.baseUrl }.toList()

    private fun bar(activity: ModuleActivity) =
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<BottomNavigationView>().singleOrNull()

    /**
     * The user-menu badge is kept as a tag on the screen view; as? gives null until one is set.
     */
    private fun userMenuBadge(activity: ModuleActivity) = activity.findViewById<View>(R.id.screen).getTag(R.id.user_menu) as? BadgeDrawable
}
