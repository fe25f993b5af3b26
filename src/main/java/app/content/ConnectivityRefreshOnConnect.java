/*
 * Handles one tap on the offline message. If the view model's firstConnection LiveData currently
 * holds true, it launches a ReconnectAttempt in the view model's scope and returns at once.
 * Otherwise the tap does nothing.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "welbemex.kurogo.content.ConnectivityMessageViewModelBinder$bind$2", f = "ConnectivityMessageViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityRefreshOnConnect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConnectivityMessageViewModel viewModel;

    public ConnectivityRefreshOnConnect(ConnectivityMessageViewModel connectivityMessageViewModel, Continuation<? super ConnectivityRefreshOnConnect> completion) {
        super(2, (Continuation) completion);
        this.viewModel = connectivityMessageViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The incoming Unit value is not stored; only the view model carries over to the new
        // instance.
        return (Continuation<Unit>) (Continuation) new ConnectivityRefreshOnConnect(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object unit, Object completion) {
        return ((ConnectivityRefreshOnConnect) (Object) this.create((Unit) unit, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        // getValue() is null until the liveData block has emitted, and areEqual against TRUE
        // treats null and false alike, so taps before the first result are ignored.
        if (Intrinsics.areEqual(this.viewModel.firstConnection.getValue(), Boolean.TRUE)) {
            // Launched in the view model's scope rather than the binder's collecting scope, so the
            // attempt's lifetime follows that scope.
            BuildersKt.launch(this.viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReconnectAttempt(this.viewModel));
        }

        return Unit.INSTANCE;
    }
}
