/*
 * Predicate over LoginRequestState, run as a suspending function of one value. It answers true
 * once login has completed or been skipped, and false for any other state, including null. Each
 * call copies the state into a fresh instance and evaluates it there.
 */
package app.content;

import app.login.LoginRequestState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "app.content.AppLinkHandler$getMessagingTabIndex$2", f = "AppLinkHandler.kt", l = {}, m = "invokeSuspend")
public final class MessagingTabIndexLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;

    public MessagingTabIndexLambda() {
        super(0, null);
        throw null;
    }

    // The arity is kept by the coroutine base class; create always passes 2.
    public MessagingTabIndexLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object state, Continuation<?> continuation) {
        MessagingTabIndexLambda lambda = new MessagingTabIndexLambda(2, continuation);
        lambda.state = state;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object state, Object continuation) {
        return ((MessagingTabIndexLambda) (Object) create((LoginRequestState) state, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LoginRequestState state = (LoginRequestState) this.state;
        // Example: Completed gives true, Skipped gives true, and any other subtype gives false,
        // since instanceof is false for null.
        return Boolean.valueOf(state instanceof LoginRequestState.Completed || state instanceof LoginRequestState.Skipped);
    }
}
