/*
 * Combining step that returns true only when content is not full screen and both integer states
 * equal 1. In every other case it returns false, boxed as a Boolean.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$setToolbarVisibility$hideToolbar$3", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarVisibilityFunction extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public boolean isFullScreen;
    public int firstState;
    public int secondState;

    public ToolbarVisibilityFunction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Starts as true and is cleared by either failing condition.
        boolean matches = true;
        ResultKt.throwOnFailure(result);
        boolean isFullScreen = this.isFullScreen;
        int firstState = this.firstState;
        int secondState = this.secondState;
        if (!isFullScreen) {
            // For example, (false, 1, 1) gives true, while (false, 1, 0) and (true, 1, 1) both
            // give false.
            if (!(firstState == 1 && secondState == 1)) {
                matches = false;
            }
        } else {
            matches = false;
        }
        return matches;
    }

    @Override
    public final Object invoke(Object isFullScreen, Object firstState, Object secondState, Object continuation) {
        // Each call gets its own instance. The two states may be any Number and are converted with
        // intValue, and a null argument throws while unboxing.
        ToolbarVisibilityFunction lambda = new ToolbarVisibilityFunction(4, (Continuation) continuation);
        lambda.isFullScreen = (Boolean) isFullScreen;
        lambda.firstState = ((Number) firstState).intValue();
        lambda.secondState = ((Number) secondState).intValue();
        return lambda.invokeSuspend(Unit.INSTANCE);
    }
}
