/*
 * Applies each Boolean received for the back button to that button's enabled state. invoke does
 * not run on this object directly: create builds a copy holding the same button, stores the value
 * in the copy's enabled field, and invokeSuspend then runs on that copy with Unit. The instance
 * built in InternalBrowserBinder therefore works only as a template whose enabled field stays
 * null.
 */
package content.binding;

import android.widget.ImageButton;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "acme.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$2$1", f = "InternalBrowserControlViewModelBinder.kt",
        l = {}, m = "invokeSuspend")
public final class BackButtonEnabler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Value for one run, set only by create; it remains null on the template instance.
    public Object enabled;
    public final ImageButton button;

    public BackButtonEnabler(ImageButton imageButton, Continuation<? super BackButtonEnabler> continuation) {
        super(2, (Continuation) continuation);
        this.button = imageButton;
    }

    @Override
    public final Continuation<Unit> create(Object enabled, Continuation<?> continuation) {
        BackButtonEnabler backButtonEnabler = new BackButtonEnabler(button, (Continuation) continuation);
        backButtonEnabler.enabled = enabled;
        return (Continuation<Unit>) (Continuation) backButtonEnabler;
    }

    @Override
    public final Object invoke(Object enabled, Object continuation) {
        return ((BackButtonEnabler) (Object) create((Boolean) enabled, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is a failure; invoke always passes Unit, so on that path
        // nothing is thrown.
        ResultKt.throwOnFailure(result);
        Boolean enabledValue = (Boolean) this.enabled;
        // Throws NullPointerException when no value was stored, for example if invokeSuspend ran
        // on the template.
        Intrinsics.checkNotNull(enabledValue);
        boolean enabled = enabledValue;
        button.setEnabled(enabled);
        return Unit.INSTANCE;
    }
}
