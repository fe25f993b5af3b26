package bridge

import android.content.Intent
import android.webkit.JavascriptInterface
import content.binding.WebViewViewModel
import content.javascript.JavaScriptBridge
import content.javascript.JavaScriptCallbackPayload
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * The JavaScript interface object of a web view model; it knows its view model. Pages call it as
 * `kgobridge`, and the app's side of the bridge, [host], does the work.
 */
class JsBridge {
    var viewModel: WebViewViewModel? = null
    var host: JavaScriptBridge? = null

    /**
     * Starts an activity for [action] (with the MIME [type], when given); its result goes to the
     * page's function [callback] as {"resultCode": .., "data": the result's data URI}.
     */
    @JavascriptInterface
    fun startActivityForResult(action: String, type: String?, callback: String) {
        val host = host ?: return
        val intent = Intent(action).apply { if (type != null) setType(type) }
        host.startActivityForHandler(intent, { data, resultCode ->
            host.dispatchPayload(JavaScriptCallbackPayload(callback, JSONObject().put("resultCode", resultCode).put("data", data?.dataString)))
        }, REQUEST_CODES + requestCounter.getAndIncrement() % 256)
    }

    private companion object {
        /** The pages' request codes, 0x4b00 to 0x4bff, apart from the app's own. */
        const val REQUEST_CODES = 0x4b00
        val requestCounter = AtomicInteger()
    }
}
