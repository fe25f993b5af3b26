package cache

import okhttp3.Response
import org.json.JSONObject
import welbemex.kurogo.application.KurogoApplication
import java.io.File
import java.security.MessageDigest

/**
 * What the site says about a page in its response headers: whether the page refreshes itself when
 * newer content exists, whether pull-to-refresh is offered, and the URL the page belongs to. Equal
 * headers give equal entries, so web contents compare by value.
 */
data class CacheEntry(
    val autoRefresh: Boolean,
    @JvmField val refreshEnabled: Boolean,
    val pageUrl: String?,
) {
    companion object {
        const val AUTO_REFRESH = "X-Kurogo-Page-AutoRefresh"
        const val PULL_TO_REFRESH = "X-Kurogo-Page-PullToRefresh"
        const val PAGE_URL = "X-Kurogo-Page-Url"

        /** Writes the URL and headers of [response] under [key] into the local cache's entry folder. */
        @JvmStatic
        fun save(response: Response, key: String) {
            val json = JSONObject()
            json.put("url", response.request.url.toString())
            json.put("headers", JSONObject(response.headers.toMultimap()))
            val dir = LocalCache.entryDir(KurogoApplication.appContext)
            dir.mkdirs()
            File(dir, fileName(key)).writeText(json.toString())
        }

        /** Header names are matched in any letter case (OkHttp's multimap lowercases them). */
        @JvmStatic
        fun parse(headers: Map<String, List<String>>): CacheEntry {
            fun value(name: String) = headers.entries.firstOrNull { it.key.equals(name, true) }?.value?.firstOrNull()
            return CacheEntry(value(AUTO_REFRESH) == "1", value(PULL_TO_REFRESH) == "1", value(PAGE_URL))
        }

        // Keys are URLs, which may be longer than a file name may be.
        private fun fileName(key: String): String =
            MessageDigest.getInstance("SHA-1").digest(key.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
