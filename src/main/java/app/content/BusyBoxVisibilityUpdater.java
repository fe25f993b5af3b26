/*
 * Mirrors a Boolean busy flag onto the busyBox view of the connectivity message layout. Each value
 * goes through invoke, which copies it into a fresh instance via create and then runs
 * invokeSuspend. That run shows the box for true and removes it for false.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import app.databinding.ConnectivityMessageBinding;

@DebugMetadata(c = "welbemex.kurogo.content.ConnectivityMessageViewModelBinder$bind$3", f = "ConnectivityMessageViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BusyBoxVisibilityUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the flag for a single run and is set only on instances built by create.
    public Object busy;
    public final ConnectivityMessageBinding binding;

    public BusyBoxVisibilityUpdater(ConnectivityMessageBinding binding, Continuation<? super BusyBoxVisibilityUpdater> completion) {
        super(2, (Continuation) completion);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A new instance per value means one run never overwrites the busy field another run
        // reads.
        BusyBoxVisibilityUpdater busyBoxVisibilityUpdater = new BusyBoxVisibilityUpdater(this.binding, (Continuation) completion);
        busyBoxVisibilityUpdater.busy = value;

        return (Continuation<Unit>) (Continuation) busyBoxVisibilityUpdater;
    }

    @Override
    public final Object invoke(Object busy, Object completion) {
        return ((BusyBoxVisibilityUpdater) (Object) this.create((Boolean) busy, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);

        Boolean isBusy = (Boolean) this.busy;
        View busyBox = this.binding.busyBox;
        Intrinsics.checkNotNullExpressionValue(busyBox, "busyBox");
        // A null busy value fails here with NullPointerException instead of choosing a visibility.
        Intrinsics.checkNotNull(isBusy);
        // GONE rather than INVISIBLE, so the hidden box takes no layout space: true shows it and
        // false collapses it.
        busyBox.setVisibility(isBusy.booleanValue() ? View.VISIBLE : View.GONE);

        return Unit.INSTANCE;
    }
}
