package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.content.NavigationAction
import content.binding.WebViewViewModel

/** Pull-to-refresh loads the page again from the network, in place of the current one. */
class RefreshListener(private val viewModel: WebViewViewModel) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        viewModel.loadUrl(null, NavigationAction.ReplaceStackHeadEntry.INSTANCE, true)
    }
}
