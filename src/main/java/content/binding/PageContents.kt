package content.binding

import content.web.PageContent

/** A page the web view shows has finished loading: the screen stops showing it as loading. */
internal fun applyPageContent(pageContent: PageContent, viewModel: WebViewViewModel) {
    if (pageContent.url != null) {
        viewModel.loading.value = false
    }
}
