/*
 * Coroutine body that walks every pipeline in a ContentPipelineController's current state and
 * resets each one back to its root, except the active one. create and invoke build a new instance
 * for each launch, so each run has its own continuation state.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;

import app.pipeline.ContentPipelineItem;

@DebugMetadata(c = "welbemex.kurogo.content.Multi$refreshAllButActiveTab$1", f = "Multi.kt", l = {}, m = "invokeSuspend")
public final class RefreshAllButActiveTabFunction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentPipelineController controller;

    public RefreshAllButActiveTabFunction(ContentPipelineController controller, Continuation<? super RefreshAllButActiveTabFunction> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RefreshAllButActiveTabFunction(this.controller, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshAllButActiveTabFunction) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ContentPipelineController controller = this.controller;
        // The pipeline list is read once at the start. The active index, by contrast, is reread on
        // every step, so a tab switch during the loop changes which entry is skipped.
        Iterable contentTabs = controller.pipelineStateFlow.getValue().pipelines;
        int index = 0;
        Iterator iterator = contentTabs.iterator();
        while (iterator.hasNext()) {
            int nextIndex = index + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE into negative values.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ContentPipelineItem contentTab = (ContentPipelineItem) iterator.next();
            // For example, with three pipelines and active index 1, entries 0 and 2 are reset and
            // entry 1 is left alone. An active index outside the list causes every entry to be
            // reset.
            if (index != controller.pipelineStateFlow.getValue().activePipelineIndex) {
                ContentPipelineController.resetToRoot(contentTab, true);
            }
            index = nextIndex;
        }
        return Unit.INSTANCE;
    }
}
