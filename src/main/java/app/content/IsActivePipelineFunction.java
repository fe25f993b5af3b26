/*
 * A function object bound to a MultiContentController that answers whether a given pipeline item
 * is the one currently active in that controller's state.
 */
package app.content;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.pipeline.ContentPipelineItem;

import selectors.PipelineSelectors;

public final class IsActivePipelineFunction extends FunctionReferenceImpl implements Function1 {
    public IsActivePipelineFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object pipeline) {
        ContentPipelineItem item = (ContentPipelineItem) pipeline;
        Intrinsics.checkNotNullParameter(item, "p0");
        // The state flow's value is read at call time, so the answer follows later tab switches.
        // If no pipeline is active, the result is null, which never equals the checked item, so
        // the answer is false.
        return Intrinsics.areEqual(PipelineSelectors.getActivePipeline(((MultiContentController) receiver)
                .pipelineStateFlow
                .getValue()), item);
    }
}
