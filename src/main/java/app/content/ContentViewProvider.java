package app.content;

import androidx.appcompat.app.AppCompatActivity;

import android.view.ViewGroup;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Supplies the content container of the current activity, or null while no activity is held.
 */
public final class ContentViewProvider extends FunctionReferenceImpl implements Function0 {
    @Override
    public final Object invoke() {
        AppCompatActivity activity = (AppCompatActivity) ((MultiContentController) this.receiver).activityHolder.activity.getValue();
        if (activity != null) {
            return (ViewGroup) activity.findViewById(2131296653);
        }
        return null;
    }

    public ContentViewProvider(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }
}
