package webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient

/**
 * The web view's chrome client: a page's full-screen view (e.g. a video) is shown in the container
 * [container] supplies, and removed when the page leaves full screen.
 */
class FullScreenContainerCallback(
    @Suppress("unused") private val creator: WebContentViewModelCreator,
    private val container: () -> ViewGroup?,
) : WebChromeClient() {
    private var shown: Pair<View, CustomViewCallback>? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        val parent = container()
        if (parent == null) {
            callback.onCustomViewHidden()
            return
        }
        onHideCustomView()
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        shown = view to callback
    }

    override fun onHideCustomView() {
        val (view, callback) = shown ?: return
        shown = null
        (view.parent as? ViewGroup)?.removeView(view)
        callback.onCustomViewHidden()
    }
}
