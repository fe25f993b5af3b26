/*
 * Binds the pull-to-refresh layout and the WebView it wraps. The constructor only stores the pair.
 * inflate hands its arguments to WebViewInflater and casts the result, so view creation and lookup
 * happen there.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import content.binding.WebViewInflater;

/**
 * View binding of layout web_screen: a pull-to-refresh layout around the WebView.
 */
public final class WebScreenBinding implements ViewBinding {
    public final SwipeRefreshLayout root;
    public final WebView webView;

    public WebScreenBinding(SwipeRefreshLayout root, WebView webView) {
        this.root = root;
        this.webView = webView;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    public static WebScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If the inflater returns anything other than a WebScreenBinding, the cast fails with a
        // ClassCastException.
        return (WebScreenBinding) WebViewInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
