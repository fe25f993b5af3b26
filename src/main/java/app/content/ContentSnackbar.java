/*
 * A bottom bar built on Material's transient bar that shows a view supplied by the caller.
 * ScaleAnimationCallback animates that view's vertical scale between collapsed and full height as
 * the bar appears and disappears.
 */
package app.content;

import com.google.android.material.snackbar.ContentViewCallback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class ContentSnackbar extends BaseTransientBottomBar<ContentSnackbar> {
    public static final int $stable;

    static {
        $stable = 0;
    }

    public ContentSnackbar(Context context, ViewGroup parent, View content, ContentViewCallback animatorProvider) {
        super(context, parent, content, animatorProvider);
    }

    /**
     * Each animation first snaps the scale to its starting value. This makes the animation always
     * run over the full range, even if an earlier animation was cut off part way.
     */
    public static final class ScaleAnimationCallback implements ContentViewCallback {
        public final View view;

        public ScaleAnimationCallback(View view) {
            this.view = view;
        }

        @Override
        public final void animateContentOut(int delay, int duration) {
            view.setScaleY(1.0f);
            // The scale pivots on the view's pivot point, which is its centre by default.
            // ViewPropertyAnimator starts on its own once configured, so no explicit start call is
            // needed.
            view.animate().scaleY(0.0f).setDuration(duration).setStartDelay(delay);
        }

        @Override
        public final void animateContentIn(int startDelay, int duration) {
            view.setScaleY(0.0f);
            view.animate().scaleY(1.0f).setDuration(duration).setStartDelay(startDelay);
        }
    }
}
