/*
 * Collects pipeline states for the bottom navigation: for each state, a fresh copy of this suspend
 * lambda holds that state, reads its active pipeline index and launches a TabIndexUpdater on the
 * main dispatcher in the initializer's scope. The collector returns without waiting for that
 * update, so collecting the next state does not wait for it to run.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Reacts to each pipeline state by reading only its active pipeline index.
 */
@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class TabIndexCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Null on the instance handed to onEach; only the copy made by create is given a state.
    public Object pipelineState;
    public final ContentInitializer initializer;

    public TabIndexCollector(ContentInitializer initializer, Continuation<? super TabIndexCollector> completion) {
        super(2, (Continuation) completion);
        this.initializer = initializer;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        TabIndexCollector collector = new TabIndexCollector(this.initializer, (Continuation) completion);
        collector.pipelineState = value;

        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object pipelineState, Object completion) {
        // The state reaches the copy through create; Unit is only the resume value that
        // throwOnFailure checks.
        return ((TabIndexCollector) (Object) this.create((PipelineState) pipelineState, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);

        // The index is read here and passed by value. Each updater therefore applies the index of
        // the state that produced it, even if a newer state arrives first.
        int activeIndex = ((PipelineState) this.pipelineState).activePipelineIndex;
        ContentInitializer initializer = this.initializer;
        CoroutineScope scope = initializer.scope;
        // launch returns at once, so the tab mark may change after this method has returned.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new TabIndexUpdater(initializer, activeIndex, null));

        return Unit.INSTANCE;
    }
}
