package A4;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.widget.ImageView;

/**
 * Per-button styling of the browser bar for the site's theme: the touch ripple is light on a dark
 * bar and dark on a light one.
 */
public final class a_2 {
    private a_2() {
    }

    public static void d(ImageView button, boolean dark) {
        int ripple = dark ? 0x40FFFFFF : 0x40000000;
        button.setBackground(new RippleDrawable(ColorStateList.valueOf(ripple), null, null));
    }
}
