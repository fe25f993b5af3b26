package app.content;

import app.intercept.InterceptOptions;
import app.pipeline.ContentPipelineItem;
import app.pipeline.ContentRequestPipelineCreator;
import app.pipeline.PipelineEntry;
import app.url.ParsedUrl;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the content pipelines and which one is active, and handles back presses through test().
 */
public final class ContentPipelineController implements ActivePredicate {
    public final ContentRequestPipelineCreator contentRequestPipelineCreator;
    public final Q4.f_2 scope;
    public final O4.d0_2 stateUpdates;
    public final O4.Z_2 sharedState;
    public final O4.a0_2 state;

    public ContentPipelineController(L4.h0_2 coroutineScope, ContentRequestPipelineCreator contentRequestPipelineCreator) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(contentRequestPipelineCreator, "contentRequestPipelineCreator");
        this.contentRequestPipelineCreator = contentRequestPipelineCreator;
        S4.c_2 dispatcher = L4.U_2.a;
        this.scope = L4.G_2.d(coroutineScope, Q4.r_2.a);
        // All state changes pass through stateUpdates, and state mirrors them.
        this.stateUpdates = O4.f0_2.b(7);
        this.sharedState = J4.i_2.c(this.stateUpdates);
        // Starts with active index -1, which is not a valid list position, so no pipeline is
        // active at first.
        PipelineState initialState = new PipelineState(p4.r_2.d, -1);
        this.state = J4.i_2.z(this.stateUpdates, coroutineScope, O4.j0_2.a_2.a, initialState);
    }

    /**
     * Choosing another index emits a new state with the same list. Reselecting the active index
     * resets that pipeline to root when z is set, and z2 forces the reset even at root. Nothing
     * changes while no pipeline is active.
     */
    public static final Object selectPipeline(ContentPipelineController contentPipelineController, int i, boolean z, boolean z2, SuspendLambda continuation) {
        PipelineState value = (PipelineState) contentPipelineController.state.e.getValue();
        List<ContentPipelineItem> list = value.pipelines;
        int activeIndex = value.activePipelineIndex;
        ContentPipelineItem contentPipelineItem = p4.p_2.v(list, activeIndex);
        if (contentPipelineItem != null) {
            if (i != activeIndex) {
                O4.d0_2 updates = contentPipelineController.stateUpdates;
                List<ContentPipelineItem> list2 = value.pipelines;
                Object result = updates.a(new PipelineState(list2, i), continuation);
                // Suspension is passed up so the caller resumes only after the update is taken.
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
            if (z) {
                resetToRoot(contentPipelineItem, z2);
            }
        }
        return Unit.INSTANCE;
    }

    public static void openRequest(ContentPipelineController contentPipelineController, ContentRequest contentRequest) {
        contentPipelineController.getClass();
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        // The request goes to the pipeline active at call time, even if the index changes before
        // the adder runs.
        int activeIndex = ((PipelineState) contentPipelineController.state.e.getValue()).activePipelineIndex;
        A1.h_2.i(contentPipelineController.scope, null, null, new ContentPipelineAdder(contentPipelineController, activeIndex, false, contentRequest, null), 3);
    }

    public static void resetToRoot(ContentPipelineItem contentPipelineItem, boolean z) {
        Intrinsics.checkNotNullParameter(contentPipelineItem, "<this>");
        // Skipped at index 1, the root, unless forced. A null root URL submits nothing.
        if (((Number) contentPipelineItem.pipelineState.pipelineIndex.e.getValue()).intValue() != 1 || z) {
            ParsedUrl rootUrl = contentPipelineItem.rootUrl;
            String url = rootUrl.getUrl();
            ContentRequestWithRoute contentRequestWithRoute;
            if (url != null) {
                InterceptOptions interceptOptions = new InterceptOptions(url, null, null, true, 22);
                contentRequestWithRoute = new ContentRequestWithRoute(rootUrl, interceptOptions, NavigationAction.ReplaceEntireStack.INSTANCE, null, null, false, 248);
            } else {
                contentRequestWithRoute = null;
            }
            if (contentRequestWithRoute != null) {
                contentPipelineItem.pipeline.submit(contentRequestWithRoute);
            }
        }
    }

    @Override
    public final boolean test() {
        PipelineState value = (PipelineState) this.state.e.getValue();
        List<ContentPipelineItem> list = value.pipelines;
        int activeIndex = value.activePipelineIndex;
        PipelineEntry entry = (ContentPipelineItem) p4.p_2.v(list, activeIndex);
        // The active pipeline goes back first. If it cannot, pipeline 0 is selected, reset to
        // root, and the press is consumed. false is returned only when already on 0 with nothing
        // to go back to.
        if (entry == null || !entry.pipelineState.goBack()) {
            boolean z = activeIndex != 0;
            if (z) {
                UpdateActiveIndexCoroutine coroutine = new UpdateActiveIndexCoroutine(this, 0, false, null);
                A1.h_2.i(this.scope, null, null, coroutine, 3);
                ContentPipelineItem contentPipelineItem = p4.p_2.v(list, 0);
                if (contentPipelineItem != null) {
                    resetToRoot(contentPipelineItem, false);
                }
                Unit unit = Unit.INSTANCE;
            }
            if (!z) {
                return false;
            }
        }
        return true;
    }
}
