/*
 * Wraps the menu footer layout, which is a single TextView. inflate casts the inflated view and
 * needs no child lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import welbemex.kurogo.R;

/**
 * View binding of layout menu_footer: a single TextView.
 */
public final class MenuFooterBinding implements ViewBinding {
    public final TextView root;
    public final TextView textView;

    public MenuFooterBinding(TextView root) {
        this.root = root;
        // textView aliases root, so setting its text changes the footer view itself.
        this.textView = root;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static MenuFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.menu_footer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new MenuFooterBinding((TextView) view);
    }
}
