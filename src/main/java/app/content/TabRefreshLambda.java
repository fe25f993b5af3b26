package app.content;

import app.config.PageConfig;
import content.binding.WebViewViewModel;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs on each lifecycle event. It reloads the active web view only if the page config asks for
 * reloadOnReturn and the active tab has not set suppressReload.
 */
@DebugMetadata(c = "app.content.Multi2$init$5", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class TabRefreshLambda extends SuspendLambda implements Function2 {
    public final MultiContentController viewModel;

    public TabRefreshLambda(MultiContentController c, Continuation<? super TabRefreshLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = c;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TabRefreshLambda(this.viewModel, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((TabRefreshLambda) (Object) create((androidx.lifecycle.u0_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MultiContentController multiContentController = this.viewModel;
        // The tab is looked up by the active pipeline index. A missing tab counts as not
        // suppressing.
        MultiContentController.Tab tab = (MultiContentController.Tab) p4.p_2.v((List) multiContentController.tabs,
                ((PipelineState) multiContentController.pipelineState.e.getValue()).activePipelineIndex);
        boolean suppressReload = tab != null && tab.suppressReload;
        WebViewViewModel webViewModel = this.viewModel.activeWebViewModel();
        if (webViewModel != null) {
            PageConfig pageConfig;
            // A suppressed tab, a missing page config or reloadOnReturn false each skip the reload
            // by clearing the model reference.
            if (suppressReload || (pageConfig = webViewModel.contentState.pageConfig) == null || !pageConfig.reloadOnReturn) {
                webViewModel = null;
            }
            if (webViewModel != null) {
                // Mask 3 differs from the 15 used by the unconditional refresh, so the two calls
                // are not interchangeable.
                WebViewViewModel.loadUrl$default(webViewModel, null, null, 3);
            }
        }
        return Unit.INSTANCE;
    }
}
