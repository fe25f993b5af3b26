package app.intercept

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.util.concurrent.TimeUnit

/** Loads pages from the site through the app's HTTP client. */
class HttpRequestRunner @JvmOverloads constructor(private val client: OkHttpClient = NetworkClients.client) {
    /**
     * A load that allows the cache takes a cached page however old, and CacheInterceptor refreshes it
     * in the background; otherwise the cached page is checked with the server first.
     */
    suspend fun execute(request: HttpRequest): Response = withContext(Dispatchers.IO) {
        val builder = Request.Builder().url(request.url)
        request.headers?.forEach { (name, value) -> builder.header(name, value) }
        request.body?.let { builder.post(it.toRequestBody(FORM)) }
        builder.cacheControl(
            if (request.allowCache) CacheControl.Builder().maxStale(Int.MAX_VALUE, TimeUnit.SECONDS).build()
            else CacheControl.Builder().noCache().build(),
        )
        client.newCall(builder.build()).execute()
    }

    private companion object {
        val FORM = "application/x-www-form-urlencoded".toMediaType()
    }
}
