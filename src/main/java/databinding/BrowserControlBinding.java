/*
 * Holds the buttons of the in-app browser bar. The constructor only stores the views it is given.
 * inflate passes its arguments to InternalBrowserControlInflater and casts what comes back, so all
 * view creation and lookup happens there.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import content.binding.InternalBrowserControlInflater;

/**
 * View binding of layout browser_control: the in-app browser bar.
 */
public final class BrowserControlBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton backButton;
    public final ImageButton forwardButton;
    public final ImageButton openExternalButton;
    public final ImageButton refreshButton;
    // The bar has no separate menu button: the open-external button takes the menu tint.
    public final ImageView menuButton;

    public BrowserControlBinding(LinearLayout root, ImageButton backButton, ImageButton forwardButton,
            ImageButton openExternalButton, ImageButton refreshButton) {
        this.root = root;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.openExternalButton = openExternalButton;
        this.refreshButton = refreshButton;
        // menuButton is the same object as openExternalButton, so a change made through either
        // field shows on one button.
        this.menuButton = openExternalButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static BrowserControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If the inflater returns anything other than a BrowserControlBinding, the cast fails with
        // a ClassCastException.
        return (BrowserControlBinding) InternalBrowserControlInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
