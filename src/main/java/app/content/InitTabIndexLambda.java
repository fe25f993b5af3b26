package app.content;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that receives a tab index and writes it to the controller's selected tab.
 */
@DebugMetadata(c = "app.content.Multi2$init$3", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class InitTabIndexLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int tabIndex;
    public final MultiContentController viewModel;

    public InitTabIndexLambda(MultiContentController c, Continuation<? super InitTabIndexLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = c;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        InitTabIndexLambda lambda = new InitTabIndexLambda(this.viewModel, (Continuation) continuation);
        // create stores the index on a fresh instance, so each invocation works on its own value.
        lambda.tabIndex = ((Number) obj).intValue();
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        Continuation continuation = (Continuation) obj2;
        return ((InitTabIndexLambda) (Object) create(intValue, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the block was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        int tabIndex = this.tabIndex;
        MutableStateFlow selectedTab = this.viewModel.tabbedContentViewModel.selectedIndex;
        Integer index = tabIndex;
        selectedTab.getClass();
        selectedTab.setValue(index);
        return Unit.INSTANCE;
    }
}
