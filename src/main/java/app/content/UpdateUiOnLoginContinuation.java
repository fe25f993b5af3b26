/*
 * Keeps ContentInitializer's updateUiOnLogin alive across its two suspension points and re-enters
 * that static method, with this as the continuation, on resumption.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer", f = "Modo4ContentInitializer.kt", l = {241, 250}, m = "updateUiOnLogin")
public final class UpdateUiOnLoginContinuation extends ContinuationImpl {
    public Object result;
    public final ContentInitializer controller;
    public int label;

    public UpdateUiOnLoginContinuation(ContentInitializer controller, Continuation continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The sign bit marks a resumption. The middle argument is null because the state is held
        // in this continuation.
        return ContentInitializer.updateUiOnLogin(controller, null, this);
    }
}
