@file:JvmName("CommunicateApi")

package communicate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** Sends [request] with [client]: the JSON object the endpoint answers, or null for an error status. */
suspend fun communicateGetRequest(client: OkHttpClient, request: CommunicateRequest): Any? = withContext(Dispatchers.IO) {
    client.newCall(Request.Builder().url(request.url).build()).execute().use { response ->
        val body = response.body?.string()
        if (response.isSuccessful && body != null) JSONObject(body) else null
    }
}
