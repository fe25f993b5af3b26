/*
 * Coroutine body that receives a tab index and writes it into the tabbed content view model's
 * selectedIndex state flow, so the selected tab follows each index it is given. Each call builds a
 * new instance holding the index and runs it at once.
 */
package app.content;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "app.content.Multi2$init$3", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class InitTabIndexLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int tabIndex;
    public final MultiContentController controller;

    public InitTabIndexLambda(MultiContentController controller, Continuation<? super InitTabIndexLambda> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        InitTabIndexLambda lambda = new InitTabIndexLambda(this.controller, (Continuation) completion);
        // The value must be a Number. Only its int value is kept, so a Long or Double is narrowed.
        lambda.tabIndex = ((Number) value).intValue();
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object index, Object completion) {
        return ((InitTabIndexLambda) (Object) create(((Number) index).intValue(), (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        int tabIndex = this.tabIndex;
        MutableStateFlow selectedTab = this.controller.tabbedContentViewModel.selectedIndex;
        // Fails with NullPointerException here if the view model's selectedIndex flow is null.
        selectedTab.getClass();
        // A MutableStateFlow ignores a value equal to its current one, so selecting the same index
        // again notifies no collector.
        selectedTab.setValue(tabIndex);
        return Unit.INSTANCE;
    }
}
