package app.intercept

/** The URL a page loaded in the background belongs to, and the URL it was redirected to, if any. */
data class PageUrl(val url: String?, val redirectUrl: String? = null)
