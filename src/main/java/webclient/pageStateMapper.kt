package webclient

import content.web.PageContent

/** The current page of a web view model's page state. */
class pageStateMapper : (Any?) -> PageContent? {
    override fun invoke(p1: Any?): PageContent? = p1 as PageContent?
}
