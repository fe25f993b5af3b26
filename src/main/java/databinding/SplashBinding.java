/*
 * Binds the splash layout's progress view and message text. inflate inflates without attaching,
 * attaches by hand when asked, then looks up progress and then message. The first one missing ends
 * inflate with a NullPointerException that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welbemex.kurogo.R;

/**
 * View binding of layout splash: the auth screen's progress indicator and message.
 */
public final class SplashBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * progress is typed as a plain View, so any kind of view under that id satisfies the lookup.
     */
    public final View progress;
    public final TextView message;

    public SplashBinding(ConstraintLayout root, View progress, TextView message) {
        this.root = root;
        this.progress = progress;
        this.message = message;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.splash, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // If progress is missing, message is never searched and the error names progress.
        int missingId = R.id.progress;
        View progress = ViewBindings.findChildViewById(view, missingId);
        if (progress != null) {
            missingId = R.id.message;
            TextView message = ViewBindings.findChildViewById(view, missingId);
            if (message != null) {
                return new SplashBinding((ConstraintLayout) view, progress, message);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
