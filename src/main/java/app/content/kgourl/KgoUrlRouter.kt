package app.content.kgourl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import responses.Payload
import retry.RetryBudget
import routing.UrlRouter
import java.io.IOException

/**
 * Logs in at the site with a cached token: the site's login module answers the token with the page
 * to go on to (which names the login authority) and, when it renews the token, the new one.
 */
class KgoUrlRouter(private val scope: CoroutineScope, private val client: OkHttpClient) {

    /**
     * Sends [token] to the site. A renewed token goes to [onToken], a failure to [onError]; after a
     * failure the payload's URL is empty.
     */
    suspend fun route(token: String, onToken: (String) -> Unit, onError: (String) -> Unit): Payload {
        val tokenUrl = UrlRouter.parse("login/token")?.getUrl()
        if (tokenUrl == null) {
            onError("no site to send the token to")
            return Payload("", scope, this)
        }
        val request = Request.Builder().url(tokenUrl).post(FormBody.Builder().add("token", token).build()).build()
        return try {
            val body = withContext(Dispatchers.IO) {
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) response.body?.string() else null
                }
            }
            if (body == null) {
                onError("token refused")
                Payload("", scope, this)
            } else {
                val json = JSONObject(body)
                json.optString("token").takeIf { it.isNotEmpty() && it != token }?.let(onToken)
                Payload(json.optString("url"), scope, this)
            }
        } catch (e: IOException) {
            onError("token login failed: ${e.message}")
            Payload("", scope, this)
        } catch (e: JSONException) {
            onError("token login failed: ${e.message}")
            Payload("", scope, this)
        }
    }

    /** Opens the site's login for [authority], trying again while [budget] allows. */
    suspend fun fetchAuthority(authority: String, budget: RetryBudget): Boolean {
        val route = UrlRouter.parse("login") ?: return false
        route.setParameter("_kgologin_action", "login")
        route.setParameter("_kgologin_authority", authority)
        val request = Request.Builder().url(route.getUrl()).build()
        while (true) {
            val ok = try {
                withContext(Dispatchers.IO) { client.newCall(request).execute().use { it.isSuccessful } }
            } catch (e: IOException) {
                false
            }
            if (ok) return true
            if (!budget.tryAcquire()) return false
        }
    }

    companion object {
        // The Java adapter calls route with the router as its first argument.
        @JvmStatic
        suspend fun route(router: KgoUrlRouter, token: String, onToken: (String) -> Unit, onError: (String) -> Unit): Payload =
            router.route(token, onToken, onError)
    }
}
