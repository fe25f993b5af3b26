package network

import android.content.Context
import app.intercept.CacheInterceptor
import app.intercept.NetworkClients
import cache.LocalCache
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request

/** Builds the app's HTTP client: an HTTP cache, the app's cookies and the cache interceptor. */
class ClientFactory(val context: Context) {
    val cache = Cache(LocalCache.httpDir(context), 20L * 1024 * 1024)

    /** Redirects are not followed by OkHttp: CacheInterceptor follows them itself. */
    val client: OkHttpClient = OkHttpClient.Builder()
        .cache(cache)
        .cookieJar(NetworkClients.cookies)
        .followRedirects(false)
        .followSslRedirects(false)
        .addInterceptor { chain ->
            val builder = chain.request().newBuilder()
            NetworkClients.headerProvider?.invoke()?.forEach { (name, value) -> builder.header(name, value) }
            val request = builder.build()
            // A refused background refresh reaches nobody else; a refused page load is shown as it is.
            try {
                chain.proceed(request)
            } catch (e: CacheInterceptor.UnauthorizedException) {
                NetworkClients.handlers.authFailureHandler?.invoke(request)
                throw e
            }
        }
        .addInterceptor(NetworkClients.cacheInterceptor)
        .build()

    /**
     * Called before a redirect of [request] is followed by hand. The redirect is dropped from the
     * cache, so the next load asks the server again: where a page redirects often depends on the
     * session.
     */
    fun prepareRedirect(request: Request) {
        val urls = cache.urls()
        while (urls.hasNext()) {
            if (urls.next() == request.url.toString()) urls.remove()
        }
    }
}
