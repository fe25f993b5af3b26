/*
 * Inflates connectivity_message, looks up its two required children by ID and hands them, with the
 * LinearLayout root, to the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welbemex.kurogo.R;

/**
 * View binding of layout connectivity_message: the offline message with its busy indicator.
 */
public final class ConnectivityMessageBinding implements ViewBinding {
    public final LinearLayout root;
    public final View busyBox;
    public final TextView messageText;

    public ConnectivityMessageBinding(LinearLayout root, View busyBox, TextView messageText) {
        this.root = root;
        this.busyBox = busyBox;
        this.messageText = messageText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ConnectivityMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout's own root; the cast at
        // the end requires that root to be a LinearLayout.
        View view = inflater.inflate(R.layout.connectivity_message, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // missingId always holds the ID being looked up, so the exception names the first child
        // not found: busyBox is checked before messageText.
        int missingId = R.id.busyBox;
        View busyBox = ViewBindings.findChildViewById(view, missingId);
        if (busyBox != null) {
            missingId = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(view, missingId);
            if (messageText != null) {
                return new ConnectivityMessageBinding((LinearLayout) view, busyBox, messageText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
