package app.content;

import pipeline.WebContentItem;

import request.PipelineEntry;

import content.binding.NavigationViewModel;

@u4.e_2(c = "welbemex.kurogo.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {116, 117, 123}, m = "handleWebRequest")
public final class HandleWebRequestContinuation extends u4.c_2 {
    public WebContentItem item;
    public NavigationViewModel navigationViewModel;
    public PipelineEntry pipelineEntry;
    public c6.C_2 responseHandler;
    public ContentRequest request;
    public Object result;
    public final ContentRequestRunner runner;
    public int label;
    public B4.p_2 updateToolbar;
    public B4.a_2 fullScreenContainer;
    public B4.l_2 predicate;

    public HandleWebRequestContinuation(ContentRequestRunner runnerWrapper, u4.c_2 continuation) {
        super(continuation);
        this.runner = runnerWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks this call as a resumption of this frame. The arguments go in
        // as null, and the saved fields carry the state between the suspension points.
        this.label |= Integer.MIN_VALUE;
        return runner.handleWebRequest(
                null,
                null,
                null,
                null,
                null,
                null,
                this);
    }
}
