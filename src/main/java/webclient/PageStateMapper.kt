package webclient

import content.web.PageContent

/** The current page of a web view model's page state. */
class PageStateMapper : (Any?) -> PageContent? {
    override fun invoke(state: Any?): PageContent? = state as PageContent?
}
