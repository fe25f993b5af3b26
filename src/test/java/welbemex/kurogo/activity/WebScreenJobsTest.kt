/*
 * Runs the app's module screen under Robolectric against a local site server and checks what its
 * web screen does: activity results reaching a page's script, the page-show script, full-screen
 * views, toolbar images, user menu icons, site colours and scroll-to-top on tabs. A WebView shadow
 * records each evaluated script with the base URL of the page it ran in. Each test builds its own
 * server and points the app at it before starting the activity. The helper page() waits until a
 * given path is loaded, reporting it finished on each poll.
 */
package welbemex.kurogo.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import app.intercept.NetworkClients
import app.intercept.tapLink
import app.intercept.waitFor
import bridge.JsBridge
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowWebView
import stubs.SiteServer
import welbemex.kurogo.R
import welbemex.kurogo.application.KurogoApplication

/** The web screen's jobs in the module screen as the app starts it, against the site stand-in server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [WebScreenJobsTest.ScriptsWebView::class])
class WebScreenJobsTest {
    /** Robolectric's WebView, keeping each script it ran with the page it ran in. */
    @Implements(WebView::class)
    class ScriptsWebView : ShadowWebView() {
        /**
         * Each entry pairs the base URL of the last loadDataWithBaseURL, or null before any such
         * load, with the script run there.
         */
        val scripts = mutableListOf<Pair<String?, String>>()

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts += lastLoadDataWithBaseURL?.baseUrl to script
            // The parent call still updates lastEvaluatedJavascript, which page()'s default
            // predicate and the first test read.
            super.evaluateJavascript(script, callback)
        }
    }

    /**
     * The server starts as each test instance is built, so every test gets a fresh server and
     * request log.
     */
    private val server = SiteServer().apply { start() }
    /**
     * The app's site URL is set here, before start() creates the activity that reads it.
     */
    private val site = server.baseUrl().also { KurogoApplication.siteUrl = it }

    @After
    fun tearDown() {
        // Global state is reset so the next test starts clean; clearing the cookies keeps one
        // test's login session from signing in the next.
        stopKoin()
        server.stop()
        KurogoApplication.siteUrl = null
        NetworkClients.cookies.clear()
    }

    @Test
    fun aPagesScriptStartsAnActivityForAResultAndGetsTheResultBack() {
        val activity = start()
        val page = page(activity, "home/")
        (shadowOf(page).getJavascriptInterface("kgobridge") as JsBridge).startActivityForResult(Intent.ACTION_PICK, "image/*", "onPicked")
        lateinit var started: ShadowActivity.IntentForResult
        waitFor { shadowOf(activity).nextStartedActivityForResult?.also { started = it }?.intent?.action == Intent.ACTION_PICK }
        assertEquals("image/*", started.intent.type)
        // Only the result of the page's own request reaches the page.
        shadowOf(activity).callOnActivityResult(started.requestCode + 1, Activity.RESULT_CANCELED, null)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/7")))
        waitFor { shadowOf(page).lastEvaluatedJavascript?.startsWith("onPicked(") == true }
        // The script is onPicked({...}), so the text between the first '(' and the last ')' is the
        // JSON argument.
        val result = JSONObject(shadowOf(page).lastEvaluatedJavascript.substringAfter('(').substringBeforeLast(')'))
        assertEquals(Activity.RESULT_OK, result.getInt("resultCode"))
        assertEquals("content://media/7", result.getString("data"))
    }

    @Test
    fun aNewPageGetsThePageShowScript() {
        val activity = start()
        val home = page(activity, "home/")
        assertTrue(tapLink(home, "${site}news/"))
        // The news page counts as shown only once a script calling triggerPageShow ran with the
        // news URL as its base.
        page(activity, "news/") { news -> Shadow.extract<ScriptsWebView>(news).scripts.any { (url, script) -> url == "${site}news/" && "window.kurogo.triggerPageShow()" in script } }
    }

    @Test
    fun theToolbarHidesDuringAFullScreenViewAndComesBackAfter() {
        val activity = start()
        val chrome = shadowOf(page(activity, "home/")).webChromeClient!!
        val bar = activity.supportActionBar!!
        waitFor { bar.isShowing }
        val video = View(activity)
        var left = 0
        // The callback counts how often the app releases the custom view; it must run exactly
        // once, on hide.
        chrome.onShowCustomView(video) { left++ }
        waitFor { !bar.isShowing }
        val container = activity.findViewById<ViewGroup>(R.id.contentRequestFullScreenContainer)
        assertSame(video, container.getChildAt(0))
        chrome.onHideCustomView()
        waitFor { bar.isShowing }
        assertEquals(0, container.childCount)
        assertEquals(1, left)
    }

    @Test
    fun theToolbarShowsTheSitesImageOfTheShownTabFromTheServer() {
        val activity = start()
        // images/home.png is 48 pixels wide, images/news.png 32; the third tab has none.
        waitFor { logo(activity)?.bitmap?.width == 48 }
        tab(activity, 1).performClick()
        waitFor { logo(activity)?.bitmap?.width == 32 }
        tab(activity, 2).performClick()
        waitFor { logo(activity) == null }
        // Both images must have been requested from the server, not just decoded from elsewhere.
        assertTrue(listOf("/images/home.png", "/images/news.png").all { path -> server.seen.any { it.uri == path } })
    }

    @Test
    fun aSignedInUsersImageShowsAsTheUserMenuIcon() {
        // Jo signs in with the app's HTTP client; the site's response then gives Jo's menu and image.
        val login = FormBody.Builder().add("username", "jo").add("password", "secret").build()
        NetworkClients.get(RuntimeEnvironment.getApplication()).client.newCall(Request.Builder().url("${site}login/").post(login).build()).execute().close()
        val activity = start()
        val item = { shadowOf(activity).optionsMenu?.findItem(R.id.user_menu) }
        // images/jo.png is 24 pixels wide, so this width means the signed-in user's image is
        // shown.
        waitFor { (item()?.icon as? BitmapDrawable)?.bitmap?.width == 24 }
        assertEquals("Jo Example", item()!!.title)
        // Opening another page changes the toolbar again; the image is not fetched again.
        assertTrue(tapLink(page(activity, "home/"), "${site}news/"))
        page(activity, "news/")
        waitFor { (item()?.icon as? BitmapDrawable)?.bitmap?.width == 24 }
        // A single request after two page loads means the second toolbar update reused the image.
        assertEquals(1, server.seen.count { it.uri == "/images/jo.png" })
    }

    @Test
    fun theSitesColoursShowInTheWebViewAndTheBrowserBar() {
        val activity = start()
        val home = page(activity, "home/")
        waitFor { shadowOf(home).backgroundColor == Color.parseColor("#F4F1E8") }
        // A page that shows the in-app browser bar: the bar takes the site's colours.
        tapLink(home, "${site}events/?_kgourl_nativebrowser=browser")
        waitFor { activity.findViewById<View>(R.id.browser_back)?.isShown == true }
        val back = activity.findViewById<ImageButton>(R.id.browser_back)
        // The bar's colour is the background of the back button's parent; the icon tint below is
        // the site's second colour.
        waitFor { ((back.parent as View).background as? ColorDrawable)?.color == Color.parseColor("#F4F1E8") }
        assertEquals(Color.parseColor("#2E5E4E"), back.imageTintList!!.defaultColor)
    }

    @Test
    fun tappingTheShownTabAtItsRootScrollsItsPageToTheTop() {
        val activity = start()
        val home = page(activity, "home/")
        // Scrolls 400 pixels down, then taps the tab already shown at its root, which must scroll
        // back to 0.
        home.scrollTo(0, 400)
        tab(activity, 0).performClick()
        waitFor { home.scrollY == 0 }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and toolbar exist.
     */
    private fun start() = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()

    /** The web view once it shows [path], reporting its page as finished (as a device's WebView does) until [shown]. */
    private fun page(activity: ModuleActivity, path: String, shown: (WebView) -> Boolean = { shadowOf(it).lastEvaluatedJavascript != null }): WebView {
        // Gives the web view only while it holds data loaded with site + path as base URL, and
        // null otherwise.
        val page = { activity.findViewById<WebView>(R.id.web_view)?.takeIf { shadowOf(it).lastLoadDataWithBaseURL?.baseUrl == site + path } }
        // onPageFinished is called on every poll until the predicate holds, so repeated calls must
        // be harmless to the app.
        waitFor { page()?.let { it.webViewClient.onPageFinished(it, site + path); shown(it) } == true }
        return page()!!
    }

    /** The bottom navigation's item of tab [index] (its id is the index). */
    private fun tab(activity: ModuleActivity, index: Int): View = activity.findViewById<ViewGroup>(R.id.bottomNavigation).findViewById(index)

    /**
     * Null when the toolbar has no logo; a logo of another drawable type would throw here.
     */
    private fun logo(activity: ModuleActivity) = activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).logo as BitmapDrawable?
}
