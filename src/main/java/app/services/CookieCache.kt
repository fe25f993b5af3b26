package app.services

import cookies.CookieItem
import cookies.CookieJarStore
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The HTTP client's cookie jar. Cookies from responses are kept in memory and handed to the WebView
 * cookie store as well, so pages shown in WebViews carry the same session; cookies the WebViews got
 * (e.g. from a web login) are sent too.
 */
class CookieCache : CookieJar {
    private val cookies = LinkedHashMap<CookieItem, Cookie>()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        synchronized(this) {
            for (cookie in cookies) {
                // A cookie with the same domain, path and name replaces the one kept before.
                val item = CookieItem(cookie.domain + cookie.path, cookie.name, cookie.toString())
                this.cookies.remove(item)
                this.cookies[item] = cookie
            }
        }
        for (cookie in cookies) CookieJarStore.cookieManager.setCookie(url.toString(), cookie.toString())
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val own = synchronized(this) {
            cookies.values.removeAll { it.expiresAt < now }
            cookies.values.filter { it.matches(url) }
        }
        val web = CookieJarStore.cookieManager.getCookie(url.toString())?.split(';')
            ?.mapNotNull { Cookie.parse(url, it.trim()) }.orEmpty()
        return own + web.filter { cookie -> own.none { it.name == cookie.name } }
    }

    /** Forgets the cookies kept in memory; the WebView store is cleared by the caller. */
    @Synchronized
    fun clear() {
        cookies.clear()
    }
}
