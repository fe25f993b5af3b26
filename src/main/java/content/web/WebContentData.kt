package content.web

import cache.CacheEntry

/**
 * The content a WebView loads: the page body with its base URL, MIME type and encoding, and the
 * cache entry it came from, if any.
 */
data class WebContentData @JvmOverloads constructor(
    @JvmField val baseUrl: String?,
    @JvmField val url: String?,
    @JvmField val data: String?,
    @JvmField val mimeType: String?,
    @JvmField val encoding: String?,
    @JvmField val cacheEntry: CacheEntry? = null,
)
