package content.javascript

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

/**
 * What the JavaScript bridge's handlers need from their host: a scope, a way back to the page and
 * a way to start an activity for a result.
 */
interface JavaScriptBridge {
    fun getCoroutineScope(): CoroutineScope

    fun dispatchPayload(payload: JavaScriptCallbackPayload)

    fun startActivityForHandler(intent: Intent, callback: ActivityResultCallback, key: Int)
}
