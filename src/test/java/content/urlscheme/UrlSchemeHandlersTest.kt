/*
 * Sends content requests of several URL schemes through a news tab's handler chain, built by the
 * application's own dependency graph. Each test checks the HandleResult that comes back and its
 * side effect: stored preferences, started activities or the tab's stack. The tab is made lazily
 * on first use and shared within a test. handle goes to the tab sink's handler, and top reads the
 * URL of the entry on top of the tab's stack. Some effects come after the result, so those checks
 * use waitFor.
 */
package content.urlscheme

import android.content.Intent
import app.content.ContentRequest
import app.content.PipelineState
import app.intercept.HttpRequest
import app.intercept.waitFor
import app.pipeline.ContentPipelineItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.UrlPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import results.HandleResult
import routing.UrlRouter
import tabs.TabState
import welbemex.kurogo.activity.SettingsActivity
import welbemex.kurogo.application.KurogoApplication

/** The URL-scheme handlers, reached through a tab's handler chain as the app's graph builds it. */
@RunWith(RobolectricTestRunner::class)
class UrlSchemeHandlersTest {
    /**
     * A getter, not a stored value, so each read takes the application Robolectric made for the
     * current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as KurogoApplication
    private val news by lazy { tab() }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun dataUrlsAreLeftToThePage() {
        // Consumed: the chain claims the data URL and adds no entry, leaving the page to show it.
        assertEquals(HandleResult.Consumed, handle(request("data:text/html,<p>hi</p>")))
    }

    @Test
    fun kgonativeResetsTheServerAndOpensSettings() {
        val urls = app.dependencies.urlPreferencesProvider.get() as UrlPreferences
        // commit, unlike apply, writes before it returns, so the reset can be seen to remove the
        // value.
        urls.preferences.edit().putString("KurogoURL", "https://other.example.edu/").commit()
        assertEquals(HandleResult.Done, handle(request("kgonative://resetserver")))
        assertNull(urls.preferences.getString("KurogoURL", null))
        assertEquals(HandleResult.Done, handle(request("kgonative://viewinsettings")))
        // Settings opens after the Done result is returned, so the test waits until a started
        // intent names SettingsActivity.
        waitFor { shadowOf(app).nextStartedActivity?.component?.className == SettingsActivity::class.java.name }
    }

    @Test
    fun webcalOpensAsHttpsInTheActiveTab() {
        runBlocking {
            // The webcal handler sends its https request to the active tab, so the pipeline state
            // must name the news tab first. Waiting for a collector keeps the emitted state from
            // going unseen.
            val controller = app.dependencies.contentPipelineController
            controller.stateUpdates.subscriptionCount.first { it > 0 }
            // The list holds one tab, and index 0 makes it the active one.
            controller.stateUpdates.emit(PipelineState(listOf(news), 0))
        }
        assertEquals(HandleResult.Done, handle(request("webcal://localhost:8089/events/cal.ics")))
        waitFor { top() == "https://localhost:8089/events/cal.ics" }
    }

    @Test
    fun httpLinksStayInTheTabUnlessMarkedForThePlugins() {
        // The module index goes on the stack first, so the story is handled while that page is on
        // top.
        news.contentStack.add(request("${SITE}news/"))
        val story = request("${SITE}news/story")
        // A plain site link comes back Consumed. The same link from the menu, or a link to an
        // outside host, comes back as a Redirect of that very request with false.
        assertEquals(HandleResult.Consumed, handle(story))
        val fromMenu = story.copy(origin = ContentRequest.Origin.MENU)
        assertEquals(HandleResult.Redirect(fromMenu, false), handle(fromMenu))
        val outside = request("https://www.example.com/")
        assertEquals(HandleResult.Redirect(outside, false), handle(outside))
        // No plugin of this app takes web-typed links, so they are left unhandled.
        val web = request("${SITE}news/story?_kgourl_type=web")
        assertEquals(HandleResult.Unhandled(web), handle(web))
        // Adding to the sink, rather than calling the handler, pushes the story onto the stack, as
        // top then shows.
        news.sink.add(story)
        assertEquals(story.route.getUrl(), top())
    }

    @Test
    fun otherSchemesOpenOutsideTheApp() {
        assertEquals(HandleResult.Done, handle(request("mailto:ann@example.edu?subject=Hi")))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("mailto:ann@example.edu?subject=Hi", started.dataString)
    }

    /** A tab as the app's graph makes it; its requests go through its stack's handler chain. */
    private fun tab(): ContentPipelineItem {
        val stack = app.dependencies.createContentStack(false, "news")
        return ContentPipelineItem(UrlRouter.parse("${SITE}news/")!!, stack, TabState("news", stack), null)
    }

    /**
     * The !! fails the test at once for a URL the router cannot parse; HttpRequest gets the same
     * text.
     */
    private fun request(url: String) = ContentRequest(UrlRouter.parse(url)!!, HttpRequest(url))

    private fun handle(request: ContentRequest) = news.sink.handling.handler.handle(request)

    /**
     * Null at any step (no state yet, no content, no current URL) makes the result null, so
     * waitFor keeps waiting.
     */
    private fun top() = news.contentStack.state.value?.content?.currentUrl()?.getUrl()

    private companion object {
        const val SITE = "http://localhost:8089/"
    }
}
