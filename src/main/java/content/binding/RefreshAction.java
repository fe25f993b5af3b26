/*
 * Sends a REFRESH action to the view model's handler for each click on the refresh button. The
 * Unit click value is discarded by create, which builds a fresh instance holding the same view
 * model. invoke runs invokeSuspend on that instance with Unit.
 */
package content.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "acme.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$6$2",
        f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class RefreshAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InternalBrowserViewModel viewModel;

    public RefreshAction(InternalBrowserViewModel internalBrowserViewModel, Continuation<? super RefreshAction> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = internalBrowserViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Only the view model is passed to the new instance.
        return (Continuation<Unit>) (Continuation) new RefreshAction(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((RefreshAction) (Object) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure result; invoke passes Unit, so nothing is thrown on that path.
        ResultKt.throwOnFailure(result);
        viewModel.handler.handle(InternalBrowserViewModel.Action.REFRESH);
        return Unit.INSTANCE;
    }
}
