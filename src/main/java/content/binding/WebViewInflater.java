/*
 * Inflates the web screen layout and returns a WebScreenBinding that wraps its root and the web
 * view inside it, acting as a three-argument function of inflater, parent and attach flag.
 * WebViewBinder passes INSTANCE to FlowBindings.inflateInto.
 */
package content.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import databinding.WebScreenBinding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import welbemex.kurogo.R;

public final class WebViewInflater extends FunctionReferenceImpl implements Function3 {
    public static final WebViewInflater INSTANCE = new WebViewInflater(3, WebScreenBinding.class,
            "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lacme/kurogo/databinding/WebViewViewModelBinding;", 0);

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        LayoutInflater inflater = (LayoutInflater) p0;
        ViewGroup parent = (ViewGroup) p1;
        boolean attachToParent = (Boolean) p2;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        // Inflated without attaching, so the parent only supplies layout params; the view is added
        // below only when the flag is set.
        View view = inflater.inflate(R.layout.web_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.web_view);
        // A layout with no web_view child fails here with a NullPointerException that names that
        // id.
        if (webView == null) {
            String resourceName = view.getResources().getResourceName(R.id.web_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout root must be a SwipeRefreshLayout, or this cast throws ClassCastException.
        return new WebScreenBinding((SwipeRefreshLayout) view, webView);
    }

    public WebViewInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
