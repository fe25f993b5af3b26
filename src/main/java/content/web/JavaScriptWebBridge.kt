/*
 * Connects JavaScript handlers to the host: payloads go straight to the supplied listener, and
 * activity launches run in the shared scope, then resume the handler's callback with the matching
 * result.
 */
package content.web

import android.content.Intent
import app.core.activity.ActivityResult
import app.entrypoint.IntentResultSource
import app.extensions.launchForResult
import content.javascript.ActivityResultCallback
import content.javascript.JavaScriptBridge
import content.javascript.JavaScriptCallbackPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class JavaScriptWebBridge(
    private val coroutineScope: CoroutineScope,
    private val activityResult: SharedFlow<ActivityResult>,
    private val onNewJavaScriptCallbackPayload: (JavaScriptCallbackPayload) -> Unit,
    private val launcher: IntentResultSource
) : JavaScriptBridge {

    override fun getCoroutineScope(): CoroutineScope = coroutineScope

    override fun dispatchPayload(payload: JavaScriptCallbackPayload) {
        onNewJavaScriptCallbackPayload(payload)
    }

    override fun startActivityForHandler(
        intent: Intent,
        callback: ActivityResultCallback,
        key: Int
    ) {
        // Runs as a coroutine, so this method returns before the activity finishes.
        coroutineScope.launch {
            launcher().launchForResult(intent, key)
            // Suspends until the first non-null result carrying the launch key arrives, then stops
            // collecting; results for other keys are skipped.
            val result = ActivityResultFlow(activityResult.filterNotNull(), key).first()
            // Only the intent data and result code reach the handler.
            callback.onActivityResult(result.data, result.resultCode)
        }
    }
}
