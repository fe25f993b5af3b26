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
    public final ContentPipelineController multi;

    public RefreshAllButActiveTabFunction(ContentPipelineController multi, Continuation<? super RefreshAllButActiveTabFunction> continuation) {
        super(2, (Continuation) continuation);
        this.multi = multi;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RefreshAllButActiveTabFunction(this.multi, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RefreshAllButActiveTabFunction) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ContentPipelineController multi = this.multi;
        // The tab list is read once, but the active index is read again on each pass. A change of
        // active tab during the loop therefore takes effect at once.
        Iterable contentTabs = ((PipelineState) multi.pipelineStateFlow.getValue()).pipelines;
        int index = 0;
        Iterator iterator = contentTabs.iterator();
        while (iterator.hasNext()) {
            int i2 = index + 1;
            // The index becomes negative only after passing Int.MAX_VALUE, and that branch throws.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ContentPipelineItem contentTab = (ContentPipelineItem) iterator.next();
            // For example, with three tabs and active index 1, tabs 0 and 2 are refreshed.
            if (index != ((PipelineState) multi.pipelineStateFlow.getValue()).activePipelineIndex) {
                ContentPipelineController.resetToRoot(contentTab, true);
            }
            index = i2;
        }
        return Unit.INSTANCE;
    }
}
