/*
 * Reads the active pipeline index from the controller's state flow and uses it to pick the tab
 * entry. It then reads the page config from the active web view model. The changed view model that
 * triggers the run is accepted but never read.
 */
package app.content;

import androidx.lifecycle.ViewModel;
import kotlin.collections.CollectionsKt;

import app.config.PageConfig;
import app.navigation.MultiContentRequest;
import content.binding.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs each time the active view model changes. It reloads the active web view only if the page config asks for
 * reloadOnReturn and the active tab has not set suppressReload.
 */
@DebugMetadata(c = "app.content.Multi2$init$5", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class TabRefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiContentController controller;

    public TabRefreshLambda(MultiContentController controller, Continuation<? super TabRefreshLambda> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TabRefreshLambda(this.controller, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        return ((TabRefreshLambda) (Object) create((ViewModel) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MultiContentController controller = this.controller;
        // getOrNull turns an index of -1 or one past the end into no tab, which counts as
        // suppressReload false.
        MultiContentRequest tab = CollectionsKt.getOrNull(controller.tabs,
                controller.pipelineStateFlow.getValue().activePipelineIndex);
        boolean suppressReload = tab != null && tab.suppressReload;
        WebViewViewModel webViewModel = this.controller.activeWebViewModel();
        if (webViewModel != null) {
            PageConfig pageConfig;
            // Setting the model to null means no reload. Example: reloadOnReturn true with
            // suppressReload false reloads; a missing page config, reloadOnReturn false or
            // suppressReload true skips the reload.
            if (suppressReload || (pageConfig = webViewModel.pageConfig) == null || !pageConfig.reloadOnReturn) {
                webViewModel = null;
            }
            if (webViewModel != null) {
                // Unlike the unconditional refresh, this asks the network first (revalidate).
                webViewModel.loadUrl(null, NavigationAction.AddToContentStack.INSTANCE, true, true);
            }
        }
        return Unit.INSTANCE;
    }
}
