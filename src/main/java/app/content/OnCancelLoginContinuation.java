/*
 * Suspension state for the content initializer's cancelled-login handling. On resumption it
 * records the result, flags label and calls onCancelLogin again with a null first argument and
 * itself.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer", f = "Modo4ContentInitializer.kt", l = 339, m = "onCancelLogin")
public final class OnCancelLoginContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ContentInitializer initializer;

    public OnCancelLoginContinuation(ContentInitializer initializer, Continuation completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The OR is idempotent, so a second resumption leaves an already flagged label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.initializer.onCancelLogin(null, this);
    }
}
