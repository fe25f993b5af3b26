/*
 * Inflates the browser control layout and builds a BrowserControlBinding from it, acting as a
 * three-argument function of inflater, parent and attach flag. It looks up the back, forward,
 * open-external and refresh buttons in that order and stops at the first one it cannot find,
 * reporting that view's resource name in a NullPointerException. WebViewBinder passes the shared
 * INSTANCE to FlowBindings.inflateInto.
 */
package content.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import databinding.BrowserControlBinding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import welbemex.kurogo.R;

public final class InternalBrowserControlInflater extends FunctionReferenceImpl implements Function3 {
    public static final InternalBrowserControlInflater INSTANCE = new InternalBrowserControlInflater(3, BrowserControlBinding.class,
            "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lacme/kurogo/databinding/InternalBrowserControlViewModelBinding;", 0);

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        LayoutInflater inflater = (LayoutInflater) p0;
        ViewGroup parent = (ViewGroup) p1;
        // Unboxing throws NullPointerException if the flag is null.
        boolean attachToParent = (Boolean) p2;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        // Inflating with attach set to false still lets the parent supply layout params; the view
        // is added by hand below only when asked, and a null parent with the flag set fails at
        // addView.
        View view = inflater.inflate(R.layout.browser_control, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Tracks the id of the child view being looked up, for the error message
        int missingId = R.id.browser_back;
        // Each successful lookup moves missingId on to the next id. For example, if back and
        // forward are found but open-external is not, the error names browser_open_external.
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.browser_back);
        if (backButton != null) {
            missingId = R.id.browser_forward;
            ImageButton forwardButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.browser_forward);
            if (forwardButton != null) {
                missingId = R.id.browser_open_external;
                ImageButton openExternalButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.browser_open_external);
                if (openExternalButton != null) {
                    missingId = R.id.browser_refresh;
                    ImageButton refreshButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.browser_refresh);
                    if (refreshButton != null) {
                        // The layout root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        return new BrowserControlBinding((LinearLayout) view, backButton, forwardButton, openExternalButton, refreshButton);
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then holds that lookup's id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public InternalBrowserControlInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
