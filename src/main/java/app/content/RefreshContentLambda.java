/*
 * Coroutine body run for each Unit signal that reloads the active web view model of the
 * MultiContentController. Unlike TabRefreshLambda, it has no conditions. Whenever a web view model
 * is active it reloads, and when none is active the signal is ignored. Each signal gets a fresh
 * instance built by create.
 */
package app.content;

import content.binding.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "app.content.Multi2$init$4", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class RefreshContentLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiContentController controller;

    public RefreshContentLambda(MultiContentController controller, Continuation<? super RefreshContentLambda> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RefreshContentLambda(this.controller, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        // The value must be Unit; it carries no data and is discarded.
        return ((RefreshContentLambda) (Object) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        WebViewViewModel webViewModel = this.controller.activeWebViewModel();
        if (webViewModel != null) {
            // Every argument has loadUrl's default value.
            webViewModel.loadUrl(null, NavigationAction.AddToContentStack.INSTANCE, false, true);
        }
        return Unit.INSTANCE;
    }
}
