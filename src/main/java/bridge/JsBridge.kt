package bridge

import content.binding.WebViewViewModel

/** The JavaScript interface object of a web view model; it knows its view model. */
class JsBridge {
    var viewModel: WebViewViewModel? = null
}
