/*
 * Syncs the toolbar with one pipeline's position. When its pipelineIndex is above 1, the toolbar
 * gets a back button whose action goes through the pipeline state holder; otherwise it gets no
 * button. isAtRoot is set to whether the index is exactly 1. The index is read from its current
 * value rather than collected, so the lambda must run again after the index changes.
 */
package app.content;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import app.core.ActionLambda;
import app.navigation.BackButton;
import toolbar.ToolbarViewModel;
import app.navigation.NavigationButton;
import app.navigation.NoButton;
import app.state.PipelineStateHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "app.content.Multi2$updateToolbar$2", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class UpdateToolbarLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ToolbarViewModel toolbar;
    public final PipelineStateHolder pipelineStateHolder;

    public UpdateToolbarLambda(ToolbarViewModel toolbar, PipelineStateHolder pipelineStateHolder, Continuation<? super UpdateToolbarLambda> continuation) {
        super(2, (Continuation) continuation);
        this.toolbar = toolbar;
        this.pipelineStateHolder = pipelineStateHolder;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateToolbarLambda(this.toolbar, this.pipelineStateHolder, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateToolbarLambda) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ToolbarViewModel toolbar = this.toolbar;
        MutableStateFlow navigationButton = toolbar.navigationButton;
        PipelineStateHolder pipelineStateHolder = this.pipelineStateHolder;
        StateFlow pipelineIndex = pipelineStateHolder.pipelineIndex;
        // Example: index 3 gives a BackButton and index 1 gives NoButton; 0 or below also gives
        // NoButton, while isAtRoot becomes false.
        NavigationButton button = ((Number) pipelineIndex.getValue()).intValue() > 1
                ? new BackButton(new ActionLambda(pipelineStateHolder, 5))
                : NoButton.INSTANCE;
        // Dereferences each flow before writing, so a null flow fails with NullPointerException.
        navigationButton.getClass();
        navigationButton.setValue(button);
        MutableStateFlow isAtRoot = toolbar.isAtRoot;
        Boolean atRoot = ((Number) pipelineIndex.getValue()).intValue() == 1;
        isAtRoot.getClass();
        isAtRoot.setValue(atRoot);
        return Unit.INSTANCE;
    }
}
