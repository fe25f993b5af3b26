package webclient

import content.web.ActivityResultData
import content.web.ActivityResultDefaults
import content.web.PageContent

/** The current page as the browser controls act on it; no page yet acts on nothing. */
class PageLoadStateMapper : (PageContent?) -> ActivityResultData {
    override fun invoke(page: PageContent?): ActivityResultData = page ?: ActivityResultDefaults.NONE
}
