package cookies

import android.net.Uri
import android.webkit.CookieManager
import app.http.CookieUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's access to the WebView cookie store. */
object CookieJarStore {
    /** Held while session cookies are cleared, so two clears never overlap. */
    @JvmField
    val lock = Any()

    val cookieManager: CookieManager
        get() = CookieManager.getInstance()

    @JvmStatic
    fun getInstance(): CookieManager = cookieManager

    /** The store is first created on the main thread, where the WebView runtime is loaded. */
    suspend fun awaitCookieManagerReady() {
        withContext(Dispatchers.Main.immediate) { CookieManager.getInstance() }
    }

    /**
     * Removes the cookies the store sends to [url], except those named in [except]. A cookie is
     * removed by setting it again with Max-Age 0, for each path the URL lies under, since the store
     * keeps one cookie per name, host and path.
     */
    fun remove(url: CookieUrl, except: List<String>) {
        val cookies = cookieManager.getCookie(url.url) ?: return
        val names = cookies.split(';').map { it.substringBefore('=').trim() }.filter { it.isNotEmpty() && it !in except }
        val paths = Uri.parse(url.url).pathSegments.runningFold("") { path, segment -> "$path/$segment" }
        for (name in names) {
            for (path in paths) {
                cookieManager.setCookie(url.url, "$name=; Path=${path.ifEmpty { "/" }}; Max-Age=0")
            }
        }
    }
}
