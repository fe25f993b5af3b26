package app.content;

import app.nativecontent.NativeContent;

@u4.e_2(c = "welbemex.kurogo.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {102, 103}, m = "handleNativeContent")
public final class HandleNativeContentContinuation extends u4.c_2 {

    public B4.p_2 callback;
    public NativeContent nativeContent;
    public Object result;
    public int label;
    public final ContentRequestRunner runner;

    public HandleNativeContentContinuation(ContentRequestRunner contentRequestRunner, u4.c_2 completion) {
        super(completion);
        this.runner = contentRequestRunner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= -2147483648;
        // Sets only the top bit of label (0x80000000). handleNativeContent is re-entered with null
        // for every argument except this continuation.
        return this.runner.handleNativeContent(null, null, null, null, null, this);
    }
}
