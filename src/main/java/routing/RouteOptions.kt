package routing

import android.net.Uri
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * One parsed app URL (a "KgoUrl"): http(s), webcal, data, kgonative, intent or any other scheme.
 * Query parameters keep their order, repeated names included. The app's own parameters are
 * `_kgourl_type` (web, native, contact, download, internal, external), `_kgourl_navigationparent`
 * (the stack key), `_kgourl_nativebrowser`, `_kgourl_externalbrowser`, `_kgourl_phone`,
 * `_kgourl_title` and the login parameters `_kgologin_*`. Site URLs are those under
 * [UrlRouter.baseUrl]; their first path segment below it names the module.
 */
class RouteOptions internal constructor(private val source: String) {

    /**
     * The URL state this route stands for. It starts as the route itself; a rewrite (such as
     * webcal to https) puts another state here, and every accessor then reads that state.
     */
    @JvmField
    var options: RouteOptions? = this

    private var current: String = source

    private val scheme: String? = UrlRouter.SCHEME.find(source)?.value?.dropLast(1)?.lowercase()

    // Raw "name=value" segments of the query, in order; data: URLs carry none.
    private val segments: MutableList<String> = if (scheme == "data") {
        mutableListOf()
    } else {
        source.substringBefore('#').substringAfter('?', "").split('&').filter { it.isNotEmpty() }.toMutableList()
    }

    private val state: RouteOptions
        get() {
            val next = options
            return if (next == null || next === this) this else next.state
        }

    fun getUrl(): String = state.current

    fun asString(): String = getUrl()

    fun urlString(): String = getUrl()

    fun toUrlString(): String = getUrl()

    /** The string this state was parsed from, before any parameter was set. */
    fun getSourceUrl(): String = state.source

    /**
     * The URL up to its query, which is what request paths are compared by; an opaque URL
     * (mailto:, sms:, geo:) whole, as its query belongs to its scheme-specific part.
     */
    fun getPath(): String = if (toUri()?.isOpaque == true) getUrl() else getUrl().substringBefore('?')

    fun getScheme(): String? = state.scheme

    fun toUri(): Uri? = Uri.parse(getUrl())

    fun uri(): Uri? = toUri()

    val params: Map<String, List<String>>
        get() {
            val map = LinkedHashMap<String, MutableList<String>>()
            for (segment in state.segments) {
                map.getOrPut(decode(segment.substringBefore('='))) { mutableListOf() }
                    .add(decode(segment.substringAfter('=', "")))
            }
            return map
        }

    /** The query parameters, or null when the URL has none. */
    val parameters: Map<String, List<String>>?
        get() = params.takeIf { it.isNotEmpty() }

    fun parameterMap(): Map<String, List<String>> = params

    fun hasQuery(): Boolean = state.segments.isNotEmpty()

    fun hasParameter(name: String): Boolean = params.containsKey(name)

    /** The first value of [name]. */
    fun getParam(name: String): String? = params[name]?.firstOrNull()

    fun getQueryParameter(name: String): String? = getParam(name)

    /** Replaces every value of [name] with [value], appended at the end of the query. */
    fun setParameter(name: String, value: String) {
        val target = state
        target.segments.removeAll { decode(it.substringBefore('=')) == name }
        target.segments.add(encode(name) + "=" + encode(value))
        target.current = target.rebuild(target.segments)
    }

    private fun rebuild(kept: List<String>): String {
        val base = current.substringBefore('#').substringBefore('?')
        val fragment = current.substringAfter('#', "")
        return base + (if (kept.isEmpty()) "" else "?" + kept.joinToString("&")) +
            (if (fragment.isEmpty()) "" else "#$fragment")
    }

    private fun type(): String? = getParam("_kgourl_type")

    /** Whether the URL is on the site, below [UrlRouter.baseUrl]. */
    fun isKgoUrl(): Boolean {
        val s = getScheme()
        return (s == "http" || s == "https") && sitePath() != null
    }

    // The path below the site's base path, or null for a URL that is not on the site.
    private fun sitePath(): String? {
        val base = UrlRouter.baseUri ?: return null
        val uri = toUri() ?: return null
        if (!base.host.equals(uri.host, ignoreCase = true)) return null
        val basePath = base.path.orEmpty().trimEnd('/')
        val path = uri.path.orEmpty()
        return when {
            path == basePath -> ""
            path.startsWith("$basePath/") -> path.substring(basePath.length + 1)
            else -> null
        }
    }

    /** The site module the URL belongs to: the first path segment below the base path. */
    fun moduleName(): String? = sitePath()?.substringBefore('/')?.takeIf { it.isNotEmpty() }

    /** Off the site, or marked to leave the app. */
    fun isExternal(): Boolean = type() == "external" || !isKgoUrl()

    fun isLoginRoute(): Boolean =
        moduleName() == "login" || params.keys.any { it.startsWith("_kgologin_") }

    /** Route flags: "api" for the site's api module, "external", "login" and the URL's type. */
    fun hasFlag(flag: String): Boolean = when (flag) {
        "api" -> moduleName() == "api"
        "external" -> isExternal()
        "login" -> isLoginRoute()
        else -> type() == flag
    }

    fun isWeb(): Boolean = type() == "web"

    fun isNative(): Boolean = type() == "native"

    fun isContact(): Boolean = type() == "contact"

    fun getPhone(): String? = getParam("_kgourl_phone")

    fun isDownload(): Boolean = type() == "download"

    /** The file to fetch for a download URL: the URL without the app's own parameters. */
    fun getDownloadUrl(): String? = if (isDownload()) cacheKey() else null

    fun isIntent(): Boolean = getScheme() == "intent"

    fun getIntentUrl(): String? = if (isIntent()) getUrl() else null

    fun hasNativeBrowser(): Boolean = hasParameter("_kgourl_nativebrowser")

    /** The tab stack the URL asks for; when the parameter repeats, the last value wins. */
    fun getStackKey(): String? = params["_kgourl_navigationparent"]?.lastOrNull()

    fun title(): String? = getParam("_kgourl_title")

    /** The command of a kgonative URL (`kgonative://resetserver` or `kgonative:resetserver`). */
    fun getCommand(): String? {
        if (getScheme() != "kgonative") return null
        return getPath().substringAfter(':').trimStart('/').substringBefore('/').substringBefore('?').substringBefore('#')
            .takeIf { it.isNotEmpty() }
    }

    /** The URL without the app's own parameters and fragment, so variants share one cache entry. */
    fun cacheKey(): String {
        val target = state
        val kept = target.segments.filterNot {
            val name = decode(it.substringBefore('='))
            name.startsWith("_kgourl_") || name.startsWith("_kgologin_")
        }
        return target.rebuild(kept).substringBefore('#')
    }

    /** A new state parsed from [url], or null when it is not a URL. */
    fun withUrl(url: String): RouteOptions? = UrlRouter.parse(url)

    override fun equals(other: Any?): Boolean = other is RouteOptions && other.getUrl() == getUrl()

    override fun hashCode(): Int = getUrl().hashCode()

    override fun toString(): String = getUrl()

    private companion object {
        fun decode(s: String): String = try {
            URLDecoder.decode(s, "UTF-8")
        } catch (e: IllegalArgumentException) {
            s
        }

        fun encode(s: String): String = URLEncoder.encode(s, "UTF-8")
    }
}
