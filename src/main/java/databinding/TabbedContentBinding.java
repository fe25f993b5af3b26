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
 * View binding of layout tabbed_content: the active tab's content container.
 */
public final class TabbedContentBinding implements ViewBinding {
    public final LinearLayout root;
    // The same view as root.
    public final LinearLayout rootView;
    public final FrameLayout container;

    public TabbedContentBinding(LinearLayout root, FrameLayout container) {
        this.root = root;
        this.rootView = root;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TabbedContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.tabbed_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        FrameLayout container = ViewBindings.findChildViewById(view, R.id.container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container)));
        }
        return new TabbedContentBinding((LinearLayout) view, container);
    }
}
