/*
 * Publishes a fixed pipeline index as the active tab of the initializer's bottom navigation view
 * model. The index is captured at construction and copied into each instance that create makes.
 * The scope argument to invoke is cast but otherwise ignored.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class TabIndexUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentInitializer initializer;
    public final int activePipelineIndex;

    public TabIndexUpdater(ContentInitializer initializer, int activePipelineIndex, Continuation<? super TabIndexUpdater> completion) {
        super(2, (Continuation) completion);
        this.initializer = initializer;
        this.activePipelineIndex = activePipelineIndex;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The incoming value is dropped; only the initializer and the index carry over.
        return (Continuation<Unit>) (Continuation) new TabIndexUpdater(this.initializer, this.activePipelineIndex, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TabIndexUpdater) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        // new Integer boxes the index into a fresh object each time, so index 2 is published as a
        // new Integer holding 2 rather than a cached instance.
        this.initializer.contentTabBottomNavigationViewModel.activeTabIndex.setValue(new Integer(this.activePipelineIndex));

        return Unit.INSTANCE;
    }
}
