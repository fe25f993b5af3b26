/*
 * Binds the tabbed screen: a LinearLayout holding the active tab's container and the bottom
 * navigation's frame. inflate looks up container and then bottomNavigation, and throws for the
 * first one not found. The constructor stores the root under two fields.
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
 * View binding of layout tabbed_content: the active tab's content container and the bottom
 * navigation's.
 */
public final class TabbedContentBinding implements ViewBinding {
    public final LinearLayout root;
    // The same view as root.
    public final LinearLayout rootView;
    public final FrameLayout container;
    public final FrameLayout bottomNavigation;

    public TabbedContentBinding(LinearLayout root, FrameLayout container, FrameLayout bottomNavigation) {
        this.root = root;
        this.rootView = root;
        this.container = container;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * parent is used only for LayoutParams and, when attachToParent is true, to add the view. With
     * true it must not be null.
     */
    public static TabbedContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.tabbed_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        int missingId = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(view, missingId);
        if (container != null) {
            missingId = R.id.bottomNavigation;
            FrameLayout bottomNavigation = ViewBindings.findChildViewById(view, missingId);
            if (bottomNavigation != null) {
                return new TabbedContentBinding((LinearLayout) view, container, bottomNavigation);
            }
        }
        // missingId holds the last id tried. For example, it is bottomNavigation when container
        // was found and bottomNavigation was not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
