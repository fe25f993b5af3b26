/*
 * Suspending function bound to a MultiContentController. It sets the toolbar title to the given
 * text, then switches to the main dispatcher to run UpdateToolbarLambda with the toolbar and the
 * active pipeline's request context.
 */
package app.content;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import app.pipeline.ContentPipelineItem;

import app.state.PipelineStateHolder;

import selectors.PipelineSelectors;

import toolbar.ToolbarViewModel;

public final class UpdateToolbarFunction extends FunctionReferenceImpl implements Function2 {
    public UpdateToolbarFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object titleArg, Object continuationArg) {
        String title = (String) titleArg;
        Continuation continuation = (Continuation) continuationArg;
        MultiContentController controller = (MultiContentController) this.receiver;
        ToolbarViewModel toolbar = controller.toolbarProvider.invoke();
        // Without a toolbar there is nothing to update, and the title is simply dropped.
        if (toolbar == null) {
            return Unit.INSTANCE;
        } else {
            // The title is set before the active pipeline is checked, so it changes even when no
            // pipeline is active.
            toolbar.titleState.setValue(title);
            ContentPipelineItem activePipeline = PipelineSelectors.getActivePipeline(controller.pipelineStateFlow.getValue());
            if (activePipeline == null) {
                return Unit.INSTANCE;
            }
            PipelineStateHolder requestContext = activePipeline.requestContext;
            // withContext runs the lambda on the main dispatcher and resumes the caller once it
            // completes.
            Object result = BuildersKt.withContext(Dispatchers.getMain(), new UpdateToolbarLambda(toolbar, requestContext, null), continuation);
            // The suspension marker is passed back unchanged so the caller suspends. Any completed
            // value is reported as Unit.
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }
    }
}
