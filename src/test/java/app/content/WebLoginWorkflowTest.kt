/*
 * Runs the web login end to end against a local TestSite. A module screen loads a one-tab
 * navigation from the site root, and a request for the private page is redirected to the login
 * route. The test checks that this starts the login activity for a result carrying the login URL.
 * It then sets loggedIn, hands back an OK result naming the private page, and waits until the tab
 * shows that page.
 */
package app.content

import android.app.Activity
import android.content.Intent
import app.intercept.HttpRequest
import app.intercept.TestSite
import app.intercept.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import routing.UrlRouter
import ui.PipelineStates
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.activity.TabLoginActivity
import welbemex.kurogo.application.KurogoApplication

@RunWith(RobolectricTestRunner::class)
class WebLoginWorkflowTest {
    companion object {
        /**
         * Built once for the whole class on a port the system picks, and stopped only after every
         * test has run.
         */
        private val site = TestSite()

        @BeforeClass @JvmStatic
        fun siteUrl() {
            // Must be set before any activity is built, so the app loads its navigation from this
            // site's root, which answers with the tab JSON.
            KurogoApplication.siteUrl = site.url("/")
        }

        @AfterClass @JvmStatic
        fun stopSite() = site.stop()
    }

    /**
     * Written by the test thread and read on the server's handler thread, so it is volatile; it
     * decides between the page and the redirect.
     */
    @Volatile
    private var loggedIn = false

    @After
    fun tearDown() = stopKoin()

    private fun page(title: String) = Triple(200, mapOf("Content-Type" to "text/html"), "<html><title>$title</title></html>")

    @Test
    fun theWebLoginOpensTheLoginUrlAndReturnsToTheReferrer() {
        val home = site.url("/home")
        val private = site.url("/private")
        val login = site.url("/login?_kgologin_action=login")
        // One tab whose url is the home page, so the first entry should settle on home.
        val tabs = """{"type":"content","navigation":{"tabs":[{"id":"home","title":"Home","icon":"home","url":"$home"}]}}"""
        site.on("/") { Triple(200, mapOf("Content-Type" to "application/json"), tabs) }
        site.on("/home") { page("Home") }
        site.on("/login") { page("Sign in") }
        // The private page sends visitors to the site's login until they logged in.
        site.on("/private") { if (loggedIn) page("Private") else Triple(302, mapOf("Location" to login), "") }

        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        val pipeline = KurogoApplication.instance.dependencies.contentPipelineController
        // Null until the pipeline has a current entry with a URL; every wait below polls this.
        fun shown() = PipelineStates.currentEntry(pipeline.pipelineStateFlow.value)?.currentUrl()?.getUrl()
        // The private request is added only once home shows, so it goes to the loaded tab's index.
        waitFor { shown() == home }
        pipeline.addContentRequestToPipelineAtCurrentIndex(ContentRequest(UrlRouter.parse(private)!!, HttpRequest(private)))

        // The redirect to the login route opens the login URL in the login activity.
        // (The notification permission request is started for a result as well.)
        var started: IntentForResult? = null
        waitFor {
            // Each poll takes one entry off the shadow's queue and keeps the last one taken, so
            // starts aimed at other activities are consumed and skipped.
            shadowOf(activity).nextStartedActivityForResult?.also { started = it }
            started?.intent?.component?.className == TabLoginActivity::class.java.name
        }
        assertEquals(30, started!!.requestCode)
        assertEquals(login, started!!.intent.getStringExtra("LoginActivity"))

        // The user logs in; the login page goes on to the page asked for, and the tab shows it again.
        loggedIn = true
        // The url extra names the page to return to; loggedIn was set first so the next fetch of
        // /private gets the page and not another redirect.
        shadowOf(activity).receiveResult(started!!.intent, Activity.RESULT_OK, Intent().putExtra("url", private))
        // Needs two fetches of /private: the first was redirected to login, the second returns the
        // page.
        waitFor { shown() == private && site.seen.count { it.path == "/private" } >= 2 }
    }
}
