package app.intercept

import content.web.WebContentData

/** A page was loaded again in the background: [pageUrl] names the page, [content] is its new content. */
data class PageLoadEvent(val pageUrl: PageUrl, val content: WebContentData)
