package app.intercept

/** Receives the pages that background refreshes bring in. */
class PageHandlers(val onCacheHit: (CacheHitEvent) -> Unit, val onPageLoad: (PageLoadEvent) -> Unit)
