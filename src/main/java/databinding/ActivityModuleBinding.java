/*
 * Holds the views of the module screen's layout once it is inflated. inflate builds the view tree
 * and looks up each required child by id, then hands them to the constructor, so callers reach
 * content, overlay, loading and connectivityMessage as fields rather than through lookups. getRoot
 * returns the top ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welbemex.kurogo.R;

/**
 * View binding of layout activity_module, the main screen under the activity's action bar: content,
 * the offline message at its bottom, the auth overlay on top and a loading indicator. The layout also holds
 * contentRequestFullScreenContainer, which the code finds by id.
 */
public final class ActivityModuleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout content;
    public final FrameLayout overlay;
    public final ProgressBar loading;
    public final FrameLayout connectivityMessage;

    public ActivityModuleBinding(ConstraintLayout root, FrameLayout content, FrameLayout overlay, ProgressBar loading, FrameLayout connectivityMessage) {
        this.root = root;
        this.content = content;
        this.overlay = overlay;
        this.loading = loading;
        this.connectivityMessage = connectivityMessage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityModuleBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout attributes in the XML have no parent to build
        // LayoutParams from, so they are dropped and the view is left unattached.
        return inflate(inflater, null, false);
    }

    public static ActivityModuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false even when attaching is asked for, so the
        // parent still supplies its LayoutParams and the view is added by hand. Passing
        // attachToParent true with a null parent fails at addView.
        View view = inflater.inflate(R.layout.activity_module, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // missingId is moved forward before each lookup, so it always names the view being
        // searched. Lookups stop at the first one missing: if overlay is absent, the exception
        // names overlay and loading is never searched.
        int missingId = R.id.content;
        FrameLayout content = ViewBindings.findChildViewById(view, missingId);
        if (content != null) {
            missingId = R.id.overlay;
            FrameLayout overlay = ViewBindings.findChildViewById(view, missingId);
            if (overlay != null) {
                missingId = R.id.loading;
                ProgressBar loading = ViewBindings.findChildViewById(view, missingId);
                if (loading != null) {
                    missingId = R.id.connectivityMessage;
                    FrameLayout connectivityMessage = ViewBindings.findChildViewById(view, missingId);
                    if (connectivityMessage != null) {
                        return new ActivityModuleBinding((ConstraintLayout) view, content, overlay, loading, connectivityMessage);
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the numeric id
        // into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
