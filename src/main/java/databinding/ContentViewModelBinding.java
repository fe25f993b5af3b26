package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import welbemex.kurogo.R;

/**
 * View binding of layout content_view_model: a tab's content container. NavigationViewModel's one
 * binder (LoginViewModelBinder) takes a LoginBinding, so this binding is one.
 */
public final class ContentViewModelBinding extends LoginBinding {
    public ContentViewModelBinding(FrameLayout root) {
        super(root);
    }

    public static ContentViewModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.content_view_model, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ContentViewModelBinding((FrameLayout) view);
    }
}
