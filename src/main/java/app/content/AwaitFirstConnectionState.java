/*
 * A suspend predicate over NetworkStatus values that yields true for any status other than
 * Disconnected and false for Disconnected itself.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.network.NetworkStatus;

/**
 * Evaluated once per network status. first builds a fresh instance through create, so each evaluation
 * reads its own status.
 */
@DebugMetadata(c = "welbemex.kurogo.content.ConnectivityMessageViewModel$awaitFirstConnection$2", f = "ConnectivityMessageViewModel.kt", l = {}, m = "invokeSuspend")
public final class AwaitFirstConnectionState extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create; the instance built directly by the constructor leaves it null and is
    // never evaluated through invoke.
    public Object status;

    // create passes an arity of 2, matching the status and continuation that invoke takes.
    public AwaitFirstConnectionState(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        AwaitFirstConnectionState continuation = new AwaitFirstConnectionState(2, completion);
        continuation.status = value;

        return (Continuation<Unit>) (Continuation) continuation;
    }

    @Override
    public final Object invoke(Object state, Object completion) {
        // The cast to NetworkStatus throws ClassCastException for any other non-null argument
        // before the test runs.
        return ((AwaitFirstConnectionState) (Object) this.create((NetworkStatus) state, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if the resume value carries a failure; invoke passes Unit.INSTANCE, so this
        // path does not throw.
        ResultKt.throwOnFailure(value);

        // Completes once the status is no longer the disconnected one
        return !((NetworkStatus) this.status instanceof NetworkStatus.Disconnected);
    }
}
