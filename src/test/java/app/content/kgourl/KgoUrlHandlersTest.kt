/*
 * Exercises the app-link handlers by building tabs through the application's dependency graph and
 * passing a ContentRequest to each tab's handler chain. Each result is checked as a HandleResult
 * and through the side effects Robolectric's shadows record: started activities and services,
 * queued downloads, and pipeline state. The plugin test builds its handler directly, with its own
 * invoker and plugin manager. The cached-token test runs a local site, stores a token and makes
 * the lock screen secure before it handles a login link.
 */
package app.content.kgourl

import android.app.DownloadManager
import android.app.KeyguardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.content.ContentRequest
import app.content.PipelineState
import app.entrypoint.PluginManager
import app.intercept.HttpRequest
import app.intercept.TestSite
import app.intercept.waitFor
import app.pipeline.ContentPipelineItem
import content.urlscheme.PluginRequestInvoker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugins.Plugin
import plugins.PluginInvoker
import plugins.PluginRequest
import results.HandleResult
import results.UnhandledReason
import routing.UrlRouter
import stubs.AndroidKeyStoreStandIn
import tabs.TabState
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.activity.SettingsActivity
import welbemex.kurogo.application.KurogoApplication
import welbemex.kurogo.login.EncryptServiceV23

/** The app-link handlers, reached through a tab's handler chain as the app's graph builds it. */
@RunWith(RobolectricTestRunner::class)
class KgoUrlHandlersTest {
    /**
     * The Robolectric application, cast to reach its dependencies and currentActivity; stopKoin in
     * tearDown lets the next test's application start its graph anew.
     */
    private val app get() = RuntimeEnvironment.getApplication() as KurogoApplication

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun contactLinksOpenTheDialer() {
        // The phone parameter becomes a tel URI on a dial intent, as the asserts below check.
        assertEquals(HandleResult.Handled, handle("${SITE}people/ann?_kgourl_type=contact&_kgourl_phone=5551234"))
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5551234", dial.dataString)
    }

    @Test
    fun downloadLinksAreDownloaded() {
        assertEquals(HandleResult.Handled, handle("${SITE}files/report.pdf?_kgourl_type=download"))
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Polls because the request may be queued after handle returns; the queued URI is the link
        // without its query string.
        waitFor { downloads.requestCount == 1 }
        assertEquals("${SITE}files/report.pdf", shadowOf(downloads.getRequest(0)).uri.toString())
    }

    @Test
    fun intentLinksStartTheAppTheyName() {
        assertEquals(HandleResult.Handled, handle("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals("zxing://scan/", started.dataString)
        assertEquals("com.example.scanner", started.`package`)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    @Test
    fun internalBrowserLinksOpenInTheModal() {
        val url = "${SITE}news/story?_kgourl_nativebrowser=internal_page"
        assertEquals(HandleResult.Handled, handle(url))
        // The presenter must hold the whole link, query included, so internal_page is not stripped
        // on this path.
        assertEquals(url, app.dependencies.contentPresenter.current()!!.request.route.getUrl())
    }

    @Test
    fun nativeLinksNeedTheirModuleScreenInFront() {
        val url = "${SITE}map/?_kgourl_type=native"
        // With no current activity the link is refused as Unavailable; once a ModuleActivity
        // opened on the map URL is current, the same link is handled.
        assertEquals(HandleResult.Unhandled(request(url), UnhandledReason.Unavailable), handle(url))
        val map = Intent(Intent.ACTION_VIEW, Uri.parse("${SITE}map/"))
        app.currentActivity = Robolectric.buildActivity(ModuleActivity::class.java, map).get()
        assertEquals(HandleResult.Handled, handle(url))
    }

    @Test
    fun stackLinksOpenInTheTabOwningTheStack() {
        val news = tab("news")
        val events = tab("events")
        val controller = app.dependencies.contentPipelineController
        runBlocking {
            // Waits for a collector before emitting, or the state could reach no one. It puts news
            // at index 0 and events at index 1.
            controller.stateUpdates.subscriptionCount.first { it > 0 }
            controller.stateUpdates.emit(PipelineState(listOf(news, events), 0))
        }
        val url = "${SITE}events/today?_kgourl_navigationparent=events"
        // Handled from the news tab, the navigationparent parameter sends the link to the events
        // tab: its stack shows the URL and index 1 becomes active.
        assertEquals(HandleResult.Handled, handle(url, news))
        waitFor { events.contentStack.state.value?.content?.currentUrl()?.getUrl() == url }
        assertEquals(1, controller.pipelineStateFlow.value.activePipelineIndex)
    }

    @Test
    fun pluginLinksStartTheirPluginActivity() {
        // The app has no plugins of its own: here the settings screen is the map module's plugin.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A replay of one keeps the payload sent to the plugin readable from replayCache after the
        // looper has run.
        val requests = MutableSharedFlow<PluginRequest>(replay = 1)
        val resolver = PluginRequestInvoker(1, PluginInvoker(requests), PluginInvoker::class.java, "handle", "", 0)
        // Maps the map module to SettingsActivity and starts plugin screens from the activity the
        // lambda returns.
        val plugins = PluginManager(listOf(Plugin("map", SettingsActivity::class.java))) { activity }
        val handler = PluginKgoUrlContentRequestHandler(CoroutineScope(Dispatchers.Main), resolver, plugins)
        val url = "${SITE}map/campus"
        assertTrue(handler.canHandle(request(url)))
        assertEquals(HandleResult.Handled, handler.handle(request(url)))
        // The handler works on the Main dispatcher, so the looper is idled before the payload and
        // the started activity are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(url, requests.replayCache.single().payload.url)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, started.component!!.className)
        assertEquals(url, started.getStringExtra("url"))
    }

    @Test
    fun aCachedTokenLogsInAtTheSite() {
        val site = TestSite()
        try {
            // HttpServer matches contexts by path prefix, so this one serves both /login and
            // /login/token. Only the token POST gets the renewed JSON; other login fetches get an
            // empty body.
            site.on("/login") {
                val renewed = """{"url":"${site.url("/login?_kgologin_authority=campus")}","token":"renewed"}"""
                Triple(200, emptyMap(), if (it.requestURI.path == "/login/token") renewed else "")
            }
            // Points the router at this site so the token call and the renewed login URL resolve
            // against it.
            UrlRouter.baseUrl = site.url("/")
            AndroidKeyStoreStandIn.install()
            val store = Intent(app, EncryptServiceV23::class.java)
                .putExtra("EncryptServiceV23", "campus").putExtra("loginTokenAPI", "secret")
            Robolectric.buildService(EncryptServiceV23::class.java, store).create().get().onHandleIntent(store)
            shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)

            assertEquals(HandleResult.Handled, handle(site.url("/login?_kgologin_action=login&_kgologin_authority=campus")))
            // The adapter sends the token; the site's answer names the authority, whose login opens.
            waitFor { site.seen.any { it.method == "GET" && it.path.startsWith("/login?") } }
            assertTrue(site.seen.any { it.method == "POST" && it.path == "/login/token" })
            // The renewed token from the site's answer goes back to a started service under the
            // same extra as the stored one.
            assertEquals("renewed", shadowOf(app).nextStartedService.getStringExtra("loginTokenAPI"))
        } finally {
            site.stop()
        }
    }

    /** A tab as the app's graph makes it; its requests go through its stack's handler chain. */
    private fun tab(key: String): ContentPipelineItem {
        val stack = app.dependencies.createContentStack(false, key)
        // The route is SITE followed by the key, so tab("events") owns the events path that the
        // navigationparent link names.
        return ContentPipelineItem(UrlRouter.parse(SITE + key)!!, stack, TabState(key, stack), null)
    }

    private fun request(url: String) = ContentRequest(UrlRouter.parse(url)!!, HttpRequest(url))

    /**
     * Defaults to a fresh news tab, so each call without an item gets its own stack and handler
     * chain.
     */
    private fun handle(url: String, item: ContentPipelineItem = tab("news")) = item.sink.handling.handler.handle(request(url))

    private companion object {
        // Base for every link except in the cached-token test, which uses its own TestSite URL.
        const val SITE = "http://localhost:8089/"
    }
}
