package content.javascript

import org.json.JSONObject

/**
 * A result for the page's JavaScript: the page's callback [callback] is called with [data].
 */
class JavaScriptCallbackPayload(val callback: String, val data: JSONObject) {
    /** The script that delivers the payload to the page. */
    fun toScript(): String = "$callback(${data});"
}
