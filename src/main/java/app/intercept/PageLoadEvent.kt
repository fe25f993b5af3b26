package app.intercept

import content.web.WebContentData

/** A page was loaded again in the background: [navigation] names the page, [target] is its new content. */
data class PageLoadEvent(val navigation: PageUrl, val target: WebContentData)
