package app.content;

import pipeline.WebContentItem;

import request.RequestContext;

import selectors.PipelineSelectors;

import toolbar.ToolbarViewModel;

public final class UpdateToolbarFunction extends C4.j_2 implements B4.p_2 {
    public UpdateToolbarFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object g(Object nameArg, Object continuationArg) {
        String name = (String) nameArg;
        s4.e_2 continuation = (s4.e_2) continuationArg;
        Multi2 controller = (Multi2) this.e;
        ToolbarViewModel toolbar = (ToolbarViewModel) controller.toolbarProvider.b();
        // With no toolbar, the call returns without changing anything.
        if (toolbar == null) {
            return o4.m_2.a;
        } else {
            // The title is set before the active-pipeline check, so it changes even when no
            // pipeline is active.
            toolbar.titleState.setValue(name);
            WebContentItem activePipeline = PipelineSelectors.getActivePipeline((PipelineState) controller.pipelineStateFlow.state.getValue());
            if (activePipeline == null) {
                return o4.m_2.a;
            }
            RequestContext requestContext = activePipeline.requestContext;
            S4.c_2 dispatcher = L4.U_2.a;
            Object result = A1.h_2.m(Q4.r_2.a, new UpdateToolbarLambda(toolbar, requestContext, null), continuation);
            // Passes the suspension marker through when the call suspends. Otherwise it returns
            // Unit.
            return result == t4.a_2.COROUTINE_SUSPENDED ? result : o4.m_2.a;
        }
    }
}
