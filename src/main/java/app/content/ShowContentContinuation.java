package app.content;

@u4.e_2(c = "welbemex.kurogo.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {256}, m = "showContent")
public final class ShowContentContinuation extends u4.c_2 {
    public B4.a_2 provider;
    public Object result;
    public final ContentRequestRunner runner;
    public int label;

    public ShowContentContinuation(ContentRequestRunner runnerWrapper, u4.c_2 continuation) {
        super(continuation);
        this.runner = runnerWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resumption. The provider field holds the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.runner.showContent(null, null, null, null, this);
    }
}
