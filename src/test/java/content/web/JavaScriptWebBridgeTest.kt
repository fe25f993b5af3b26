package content.web

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.core.activity.ActivityResult
import app.entrypoint.IntentResultSource
import content.binding.EvaluateJavaScriptCoroutine
import content.binding.WebScreenTest
import content.javascript.ActivityResultCallback
import content.javascript.JavaScriptCallbackPayload
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JavaScriptWebBridgeTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun bridgeRunsScriptsAndHandsAnActivityResultBackToThePage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val (webView, viewModel) = WebScreenTest.showWebScreen(activity, "<html></html>")
        shadowOf(webView).webViewClient.onPageFinished(webView, WebScreenTest.PAGE)
        WebScreenTest.idle()
        val scope = activity.lifecycleScope

        scope.launch { EvaluateJavaScriptCoroutine(viewModel, "document.title").invoke(this) }
        WebScreenTest.idle()
        assertEquals("document.title", shadowOf(webView).lastEvaluatedJavascript)

        val results = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 1)
        val bridge = JavaScriptWebBridge(
            scope,
            results,
            { payload -> scope.launch { EvaluateJavaScriptCoroutine(viewModel, payload.toScript()).invoke(this) } },
            object : IntentResultSource {
                override suspend fun invoke(): Activity = activity
            },
        )
        val callback = ActivityResultCallback { data, resultCode ->
            bridge.dispatchPayload(JavaScriptCallbackPayload("onPicked", JSONObject().put("code", resultCode).put("item", data?.getStringExtra("item"))))
        }
        bridge.startActivityForHandler(Intent("pick"), callback, 7)
        WebScreenTest.idle()
        assertEquals("pick", shadowOf(activity).nextStartedActivityForResult.intent.action)

        // Only the result with the handler's key reaches the page.
        results.tryEmit(ActivityResult(3, Activity.RESULT_CANCELED, null))
        WebScreenTest.idle()
        results.tryEmit(ActivityResult(7, Activity.RESULT_OK, Intent().putExtra("item", "a")))
        WebScreenTest.idle()
        assertEquals("onPicked({\"code\":-1,\"item\":\"a\"});", shadowOf(webView).lastEvaluatedJavascript)
    }
}
