/*
 * Binds the user menu's name, links and footer container. Unlike the other bindings, the
 * constructor does its own lookups with findViewById and does not check them. A missing id
 * therefore leaves its field null instead of failing at inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import welbemex.kurogo.R;

/**
 * View binding of layout user_menu: the user's name, the links and the footer's container.
 */
public final class UserMenuBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView userName;
    public final LinearLayout links;
    public final FrameLayout footer;

    public UserMenuBinding(LinearLayout root) {
        this.root = root;
        this.userName = root.findViewById(R.id.userName);
        this.links = root.findViewById(R.id.links);
        this.footer = root.findViewById(R.id.footer);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static UserMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast comes before any attach, so a root that is not a LinearLayout throws a
        // ClassCastException and nothing is added to the parent.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.user_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new UserMenuBinding(root);
    }
}
