/*
 * Binds the web content layout: the frame that holds the WebView and, below it, the frame for the
 * browser bar. inflate checks webViewContainer and then browserControls, throwing a
 * NullPointerException that names the first one absent. On success the root is cast to
 * LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welbemex.kurogo.R;

/**
 * View binding of layout web_content: the web screen's container above the browser bar's.
 */
public final class WebContentBinding implements ViewBinding {
    public final LinearLayout root;
    public final FrameLayout webViewContainer;
    public final FrameLayout browserControls;

    public WebContentBinding(LinearLayout root, FrameLayout webViewContainer, FrameLayout browserControls) {
        this.root = root;
        this.webViewContainer = webViewContainer;
        this.browserControls = browserControls;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static WebContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.web_content, parent, false);
        if (attachToParent) {
            // The view is added to the parent before the lookups, so a failed lookup still leaves
            // it attached.
            parent.addView(view);
        }
        // The order of lookups decides which id the error names: webViewContainer first, then
        // browserControls.
        int missingId = R.id.webViewContainer;
        FrameLayout webViewContainer = ViewBindings.findChildViewById(view, missingId);
        if (webViewContainer != null) {
            missingId = R.id.browserControls;
            FrameLayout browserControls = ViewBindings.findChildViewById(view, missingId);
            if (browserControls != null) {
                return new WebContentBinding((LinearLayout) view, webViewContainer, browserControls);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
