/*
 * Coroutine body that receives a JavaScript string and hands it to whichever web view model is
 * active in the MultiContentController at that moment. The script is not run inline. A separate
 * EvaluateJavaScriptCoroutine is launched in the web view model's own scope, so this body returns
 * as soon as that launch is made. When no web view model is active, the script is dropped.
 */
package app.content;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import content.binding.EvaluateJavaScriptCoroutine;
import content.binding.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "app.content.Multi2$init$6", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class EvaluateJsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object js;

    public final MultiContentController controller;

    public EvaluateJsLambda(MultiContentController controller, Continuation<? super EvaluateJsLambda> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        EvaluateJsLambda evaluateJsLambda = new EvaluateJsLambda(this.controller, (Continuation) completion);
        // Each run gets its own instance carrying its own script, so later values never overwrite
        // one that is still being handled.
        evaluateJsLambda.js = value;
        return (Continuation<Unit>) (Continuation) evaluateJsLambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object js, Object completion) {
        // The first argument must be a String; anything else fails on the cast.
        return ((EvaluateJsLambda) (Object) create((String) js, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String script = (String) this.js;
        WebViewViewModel webViewModel = this.controller.activeWebViewModel();
        if (webViewModel != null) {
            // The script is checked only after a web view model is found, so with no active model
            // a null script passes without error.
            Intrinsics.checkNotNullParameter(script, "js");
            BuildersKt.launch(webViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EvaluateJavaScriptCoroutine(webViewModel, script));
        }
        return Unit.INSTANCE;
    }
}
