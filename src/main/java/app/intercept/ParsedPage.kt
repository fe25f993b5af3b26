package app.intercept

import cache.CacheEntry

/**
 * A page fetched by a background refresh. [pageDetails] has four slots: URL, body text, MIME type and
 * charset.
 */
class ParsedPage(val cacheEntry: CacheEntry, val autoRefreshStale: String?, val pageDetails: List<String?>)
