package app.content;

import pipeline.WebContentItem;

import request.RequestState;

import content.binding.NavigationViewModel;

@u4.e_2(c = "welbemex.kurogo.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {67, 70, 80}, m = "runContentRequest")
public final class RunContentRequestContinuation extends u4.c_2 {
    public Object state;
    public NavigationViewModel navigationViewModel;
    public WebContentItem item;
    public B4.a_2 getViewContainer;
    public RequestState requestState;
    public B4.l_2 isActive;
    public Object result;
    public final ContentRequestRunner runner;
    public int label;

    public RunContentRequestContinuation(ContentRequestRunner runnerWrapper, u4.c_2 continuation) {
        super(continuation);
        this.runner = runnerWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resumption of this frame. The null arguments are placeholders, and
        // the fields hold the request state between suspension points.
        this.label |= Integer.MIN_VALUE;
        return runner.runContentRequest(
                null,
                null,
                null,
                null,
                null,
                null,
                this);
    }
}
