/*
 * Builds a web content view model by hand, binds it into an activity through the login view-model
 * binder and a navigation view model, and checks that the page HTML reaches the WebView and that
 * the browser bar acts on it. showWebScreen wires a route, content stack, tab and creator,
 * publishes the content on the tab's live view model and idles the main looper so the binding
 * runs. The test then drives the WebView shadow and reads back the calls it recorded. Koin is
 * stopped after each test because Robolectric starts the application again for the next one.
 */
package content.binding

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.content.ContentRequest
import app.entrypoint.IntentResultSource
import app.intercept.HttpRequest
import app.pipeline.ContentPipelineItem
import app.request.WebResourceRequest
import content.web.WebContentData
import databinding.ContentViewModelBinding
import events.EventLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import messages.TransientMessageHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.ResourceProvider
import routing.UrlRouter
import stack.ContentStack
import stackconfig.StackConfig
import tabs.TabState
import theme.SiteTheme
import webview.WebContentViewModelCreator
import welbemex.kurogo.application.KurogoApplication
import welbemex.kurogo.R

@RunWith(RobolectricTestRunner::class)
class WebScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun webScreenLoadsItsPageAndTheBrowserBarActsOnIt() {
        // setup() takes the activity through create, start and resume, so a content view can be
        // set and its views found.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val webView = showWebScreen(activity, "<html><body>News</body></html>").first

        // lastLoadDataWithBaseURL holds the most recent loadDataWithBaseURL call, so this checks
        // that the HTML given to the creator reached the WebView, with the page URL as its base.
        val loaded = shadowOf(webView).lastLoadDataWithBaseURL
        assertEquals("<html><body>News</body></html>", loaded.data)
        assertEquals(PAGE, loaded.baseUrl)

        // The page reports itself with history behind it: back becomes enabled.
        shadowOf(webView).pushEntryToHistory("$PAGE&p=1")
        // Two entries are pushed so the current one, the second, has an entry behind it.
        shadowOf(webView).pushEntryToHistory("$PAGE&p=2")
        // The shadow does not run pages, so the client is told by hand that the page finished;
        // idle lets the resulting state reach the browser bar on the main thread.
        shadowOf(webView).webViewClient.onPageFinished(webView, "$PAGE&p=2")
        idle()
        val back = activity.findViewById<ImageButton>(R.id.browser_back)
        assertTrue(back.isEnabled)

        // Each bar button is clicked once. The counts below expect one goBack, one goForward and
        // one reload call, and open-external must start an ACTION_VIEW intent for the URL last
        // reported, the p=2 entry.
        back.performClick()
        activity.findViewById<ImageButton>(R.id.browser_forward).performClick()
        activity.findViewById<ImageButton>(R.id.browser_refresh).performClick()
        activity.findViewById<ImageButton>(R.id.browser_open_external).performClick()
        idle()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals(1, shadowOf(webView).goForwardInvocations)
        assertEquals(1, shadowOf(webView).reloadInvocations)
        // Robolectric queues the intents the application starts; this takes the first one not yet
        // read.
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("$PAGE&p=2", opened.dataString)
    }

    companion object {
        const val PAGE = "http://localhost:8089/news/index?_kgourl_nativebrowser=browser"

        /**
         * Runs the tasks queued on the main looper, so posted work such as the binding's updates
         * is done before the next check.
         */
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Shows a loaded page the way a tab does, and returns its web view and view model. */
        fun showWebScreen(activity: AppCompatActivity, html: String): Pair<WebView, WebViewViewModel> {
            val scope = activity.lifecycleScope
            // parse returns null for text it cannot route; the !! makes a bad constant fail here
            // at once.
            val route = UrlRouter.parse(PAGE)!!
            val stack = ContentStack(scope, StackConfig(true, Any(), Any(), Any()), "news") {}
            val item = ContentPipelineItem(route, stack, TabState("news", stack), null)
            // The creator's flows are either empty or emit a single fixed value, so nothing
            // arrives during the test that the test does not send. Its coroutines use the
            // activity's lifecycle scope.
            val creator = WebContentViewModelCreator(
                flowOf(SiteTheme()), emptyFlow(), emptyFlow(), ResourceProvider(activity),
                TransientMessageHelper { activity }, KurogoApplication.instance.dependencies.contentDownloader, EventLogger(), scope,
                MutableStateFlow(false), MutableSharedFlow(), MutableSharedFlow(), IntentResultSource { activity },
            )
            val request = ContentRequest(route, HttpRequest(PAGE))
            // The page is passed in as WebContentData, so the view model has its HTML without a
            // request.
            val content = creator.create(
                WebContentData(PAGE, PAGE, html, "text/html", "utf-8"), WebResourceRequest(request, scope), item, request,
                { true }, {}, { null },
            )
            val tab = NavigationViewModel()
            val binding = ContentViewModelBinding.inflate(activity.layoutInflater, FrameLayout(activity), false)
            // The binding's root must become the activity's content view, because the test finds
            // the bar buttons and the web view through the activity.
            activity.setContentView(binding.root)
            LoginViewModelBinder().bind(scope, binding, tab)
            // The content is set after bind, so the binder reacts to a change as it does when a
            // tab shows a page; idle then runs that update.
            tab.liveViewModel.value = content
            idle()
            // The cast expects the creator to have made a WebContentViewModel; its source is
            // returned along with the WebView.
            return activity.findViewById<WebView>(R.id.web_view) to (content as WebContentViewModel).source
        }
    }
}
