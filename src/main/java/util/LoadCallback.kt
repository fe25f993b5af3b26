package util

import content.binding.WebViewViewModel

/** Reports a content load's progress to its web view model: true while it loads. */
class LoadCallback(private val viewModel: WebViewViewModel) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        viewModel.loading.postValue(loading)
    }
}
