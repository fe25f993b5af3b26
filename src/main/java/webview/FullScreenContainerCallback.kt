package webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient

/**
 * The web view's chrome client: a page's full-screen view (e.g. a video) is shown in the container
 * [container] supplies, and removed when the page leaves full screen. The creator's
 * [WebContentViewModelCreator.fullScreen] tells whether one shows.
 */
class FullScreenContainerCallback(
    private val creator: WebContentViewModelCreator,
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
        creator.fullScreen.value = true
        // A view taken out of the window otherwise (the activity goes) leaves full screen as well.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                if (shown?.first === v) leave()
            }
        })
    }

    override fun onHideCustomView() {
        val view = leave() ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    private fun leave(): View? {
        val (view, callback) = shown ?: return null
        shown = null
        creator.fullScreen.value = false
        callback.onCustomViewHidden()
        return view
    }
}
