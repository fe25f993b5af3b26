package app.intercept

/** A page was served from the cache while newer content exists; [url] is the page's URL. */
data class CacheHitEvent(val url: String?)
