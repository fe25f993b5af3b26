/*
 * Wraps the login layout, whose root is itself the container that content goes into. inflate does
 * no child lookups, so the only check is the cast: a root that is not a FrameLayout fails there.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import welbemex.kurogo.R;

/**
 * View binding of layout login: one container that shows the content of a NavigationViewModel.
 */
public class LoginBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout container;

    public LoginBinding(FrameLayout root) {
        this.root = root;
        // container and root are one view, so anything added to container becomes a direct child
        // of the root.
        this.container = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.login, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new LoginBinding((FrameLayout) view);
    }
}
