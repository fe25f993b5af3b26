package webclient

import content.web.BrowserPage
import content.web.BrowserPageDefaults
import content.web.PageContent

/** The current page as the browser controls act on it; no page yet acts on nothing. */
class PageLoadStateMapper : (PageContent?) -> BrowserPage {
    override fun invoke(page: PageContent?): BrowserPage = page ?: BrowserPageDefaults.NONE
}
