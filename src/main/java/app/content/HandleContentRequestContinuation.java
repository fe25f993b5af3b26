package app.content;

import content.binding.NavigationViewModel;

@u4.e_2(c = "welbemex.kurogo.content.Multi2", f = "Multi2.kt", l = {189, 193}, m = "handleContentRequest")
public final class HandleContentRequestContinuation extends u4.c_2 {
    public Multi2.PipelineViewModel pipelineViewModel;
    public NavigationViewModel navigationViewModel;
    public Object request;
    public Object result;

    public int label;
    public final Multi2 controller;

    public HandleContentRequestContinuation(Multi2 controller, u4.c_2 continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resumption of this frame. The null request arguments are
        // placeholders, and the saved fields carry the state between suspension points.
        this.label |= Integer.MIN_VALUE;
        return Multi2.handleContentRequest(
                controller,
                null,
                null,
                this);
    }
}
