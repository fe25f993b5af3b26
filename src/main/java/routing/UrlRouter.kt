package routing

import android.net.Uri
import site.SiteConfig
import java.net.URI

/**
 * Maps URL strings to [RouteOptions]. [init] must run before links are handled: the base URL
 * decides which URLs are the site's own and resolves relative ones.
 */
object UrlRouter {

    @JvmStatic
    var baseUrl: String? = null
        set(value) {
            field = value
            baseUri = value?.let { Uri.parse(it) }
        }

    @JvmStatic
    var siteConfig: SiteConfig? = null

    internal var baseUri: Uri? = null
        private set

    @JvmStatic
    fun init(baseUrl: String, siteConfig: SiteConfig) {
        this.baseUrl = baseUrl
        this.siteConfig = siteConfig
    }

    /**
     * Parses [url]; one without a scheme is resolved against the base URL. Null for a blank or
     * unresolvable string.
     */
    @JvmStatic
    fun parse(url: String?): RouteOptions? {
        val text = url?.trim()
        if (text.isNullOrEmpty()) return null
        if (SCHEME.containsMatchIn(text)) return RouteOptions(text)
        val base = baseUrl ?: return null
        return try {
            RouteOptions(URI(base).resolve(text).toString())
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @JvmStatic
    fun route(url: String?): RouteOptions? = parse(url)

    @JvmStatic
    fun find(url: String?): RouteOptions? = parse(url)

    @JvmStatic
    fun create(url: String?): RouteOptions? = parse(url)

    /** The route of an http(s) URL, as requests and redirects carry; null for other schemes. */
    @JvmStatic
    fun matchRoute(url: String?): RouteOptions? =
        parse(url)?.takeIf { it.getScheme() == "http" || it.getScheme() == "https" }

    internal val SCHEME = Regex("^[A-Za-z][A-Za-z0-9+.-]*:")
}
