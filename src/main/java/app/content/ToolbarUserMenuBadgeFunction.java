/*
 * Combining step for two values. It returns Hidden for the user menu badge while content is full
 * screen, and the current badge state otherwise.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import badge.BadgeState;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$toolbarUserMenuBadgeConfiguration$2", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarUserMenuBadgeFunction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean isFullScreen;
    public BadgeState currentBadge;

    public ToolbarUserMenuBadgeFunction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        boolean isFullScreen = this.isFullScreen;
        BadgeState currentState = this.currentBadge;
        // For example, (true, any badge) gives Hidden, and (false, b) gives b unchanged, even when
        // b is null.
        return isFullScreen ? BadgeState.Hidden.INSTANCE : currentState;
    }

    // Builds a new instance for each call so separate emissions never share the two fields. It
    // unboxes the arguments into those fields and runs the body at once. A null isFullScreen
    // argument throws while unboxing.
    @Override
    public final Object invoke(Object isFullScreen, Object currentBadge, Object continuation) {
        ToolbarUserMenuBadgeFunction lambda = new ToolbarUserMenuBadgeFunction(3, (Continuation) continuation);
        lambda.isFullScreen = (Boolean) isFullScreen;
        lambda.currentBadge = (BadgeState) currentBadge;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }
}
