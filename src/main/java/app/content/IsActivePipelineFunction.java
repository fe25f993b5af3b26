package app.content;

import pipeline.WebContentItem;

import selectors.PipelineSelectors;

public final class IsActivePipelineFunction extends C4.j_2 implements B4.l_2 {
    public IsActivePipelineFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        WebContentItem item = (WebContentItem) obj;
        C4.l_2.e(item, "p0");
        return C4.l_2.a(PipelineSelectors.getActivePipeline(((PipelineState) ((Multi2) e)
                .pipelineStateFlow
                .state
                .getValue())), item);
    }
}
