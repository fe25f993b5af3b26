/*
 * Inflates the bottom_navigation layout and casts its root to BottomNavigationView for the
 * binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import welbemex.kurogo.R;

/**
 * View binding of layout bottom_navigation: a single BottomNavigationView.
 */
public final class BottomNavigationBinding implements ViewBinding {
    public final BottomNavigationView root;

    public BottomNavigationBinding(BottomNavigationView root) {
        this.root = root;
    }

    @Override
    public BottomNavigationView getRoot() {
        return root;
    }

    /**
     * The view is inflated unattached and added by hand when asked, so the root returned is the
     * inflated view itself, not the parent.
     */
    public static BottomNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.bottom_navigation, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new BottomNavigationBinding((BottomNavigationView) view);
    }
}
