/*
 * A function reference that, when invoked, looks up the full-screen content container view in the
 * MultiContentController's current activity. It returns null while no activity is held. The
 * receiver must be a MultiContentController, or invoke fails on the cast.
 */
package app.content;

import androidx.appcompat.app.AppCompatActivity;

import android.view.ViewGroup;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import welbemex.kurogo.R;

public final class ContentViewProvider extends FunctionReferenceImpl implements Function0 {
    @Override
    public final Object invoke() {
        AppCompatActivity activity = (AppCompatActivity) ((MultiContentController) this.receiver).activityHolder.activity.getValue();
        if (activity != null) {
            return (ViewGroup) activity.findViewById(R.id.contentRequestFullScreenContainer);
        }
        return null;
    }

    public ContentViewProvider(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
