/*
 * Keeps the content pipelines and the index of the active one as a PipelineState, and switches,
 * resets or opens requests in them. New states are emitted into a shared flow with no replay and
 * no buffer, so emit waits until subscribers receive the value. pipelineStateFlow collects that
 * flow eagerly, starts from an empty list with index -1, and is the state every method reads.
 * selectPipeline switches or resets, openRequest launches an adder coroutine, and test handles a
 * back press by going back inside the active pipeline or else falling back to pipeline 0.
 */
package app.content;

import app.intercept.HttpRequest;
import app.pipeline.ContentPipelineItem;
import stack.ContentStackHolder;
import routing.RouteOptions;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.channels.BufferOverflow;

public final class ContentPipelineController extends PipelineControllerActions implements ActivePredicate {
    public final ContentStackHolder contentRequestPipelineCreator;
    public final CoroutineScope scope;
    public final MutableSharedFlow<PipelineState> stateUpdates;
    public final SharedFlow<PipelineState> sharedState;
    public final StateFlow<PipelineState> pipelineStateFlow;

    public ContentPipelineController(CoroutineScope coroutineScope, ContentStackHolder contentRequestPipelineCreator) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(contentRequestPipelineCreator, "contentRequestPipelineCreator");
        this.contentRequestPipelineCreator = contentRequestPipelineCreator;
        // Work launched by this controller runs on the main dispatcher; pipelineStateFlow below is
        // started in the caller's scope without that change.
        this.scope = CoroutineScopeKt.plus(coroutineScope, Dispatchers.getMain());
        this.stateUpdates = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.sharedState = FlowKt.asSharedFlow(this.stateUpdates);
        // Index -1 means no pipeline is active. getOrNull returns null for it, so selectPipeline
        // does nothing and test goes straight to its fallback.
        PipelineState initialState = new PipelineState(CollectionsKt.emptyList(), -1);
        this.pipelineStateFlow = FlowKt.stateIn(this.stateUpdates, coroutineScope, SharingStarted.Companion.getEagerly(), initialState);
    }

    /**
     * Choosing another index emits a new state with the same list. Reselecting the active index
     * resets that pipeline to root when resetOnReselect is set, and force resets it even at root. Nothing
     * changes while no pipeline is active.
     */
    public static final Object selectPipeline(ContentPipelineController contentPipelineController, int index, boolean resetOnReselect, boolean force, Continuation continuation) {
        PipelineState value = contentPipelineController.pipelineStateFlow.getValue();
        List<ContentPipelineItem> pipelines = value.pipelines;
        int activeIndex = value.activePipelineIndex;
        // getOrNull gives null for any index outside the list, including -1, which turns the whole
        // call into a no-op.
        ContentPipelineItem contentPipelineItem = CollectionsKt.getOrNull(pipelines, activeIndex);
        if (contentPipelineItem != null) {
            if (index != activeIndex) {
                MutableSharedFlow<PipelineState> updates = contentPipelineController.stateUpdates;
                // Only the index changes and the same list is passed on. Example: state ([A,B,C],
                // 0) and index 2 emit ([A,B,C], 2).
                Object result = updates.emit(new PipelineState(value.pipelines, index), continuation);
                // COROUTINE_SUSPENDED is passed up so the caller suspends until the emit
                // completes.
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
            if (resetOnReselect) {
                resetToRoot(contentPipelineItem, force);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Launches a ContentPipelineAdder on the main-dispatched scope and returns at once. The active
     * index is captured now, at call time, and handed to the adder.
     */
    public static void openRequest(ContentPipelineController contentPipelineController, ContentRequest contentRequest) {
        // Null check on the controller itself, via dereference.
        contentPipelineController.getClass();
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        int activeIndex = contentPipelineController.pipelineStateFlow.getValue().activePipelineIndex;
        BuildersKt.launch(contentPipelineController.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentPipelineAdder(contentPipelineController, activeIndex, false, contentRequest));
    }

    /**
     * Adds a request that loads the pipeline's root URL with ReplaceEntireStack. It skips a
     * pipeline whose pipelineIndex is 1 unless force is set, and it adds nothing when the root has
     * no URL.
     */
    public static void resetToRoot(ContentPipelineItem contentPipelineItem, boolean force) {
        Intrinsics.checkNotNullParameter(contentPipelineItem, "<this>");
        if (contentPipelineItem.pipelineState.pipelineIndex.getValue() != 1 || force) {
            RouteOptions rootUrl = contentPipelineItem.rootUrl;
            String url = rootUrl.getUrl();
            ContentRequest contentRequestWithRoute;
            if (url != null) {
                HttpRequest interceptOptions = new HttpRequest(url, null, null, true);
                contentRequestWithRoute = new ContentRequest(rootUrl, interceptOptions, NavigationAction.ReplaceEntireStack.INSTANCE);
            } else {
                contentRequestWithRoute = null;
            }
            if (contentRequestWithRoute != null) {
                contentPipelineItem.pipeline.add(contentRequestWithRoute);
            }
        }
    }

    /**
     * Back handling for the controller; true means the back press was consumed. It first asks the
     * active pipeline to go back. If that fails and pipeline 0 is not active, it switches to 0 in
     * a coroutine, resets pipeline 0 to root without force, and returns true. On pipeline 0 with
     * nothing to go back to, it returns false.
     */
    @Override
    public final boolean test() {
        PipelineState value = this.pipelineStateFlow.getValue();
        List<ContentPipelineItem> pipelines = value.pipelines;
        int activeIndex = value.activePipelineIndex;
        ContentPipelineItem entry = CollectionsKt.getOrNull(pipelines, activeIndex);
        // The short-circuit calls goBack only when an active pipeline exists.
        if (entry == null || !entry.pipelineState.goBack()) {
            boolean notOnFirst = activeIndex != 0;
            if (notOnFirst) {
                UpdateActiveIndexCoroutine coroutine = new UpdateActiveIndexCoroutine(this, 0, false);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                // The reset uses pipeline 0 from the state read above, not the pipeline being
                // left; an empty list skips the reset but still returns true.
                ContentPipelineItem contentPipelineItem = CollectionsKt.getOrNull(pipelines, 0);
                if (contentPipelineItem != null) {
                    resetToRoot(contentPipelineItem, false);
                }
            }
            if (!notOnFirst) {
                return false;
            }
        }
        return true;
    }
}
