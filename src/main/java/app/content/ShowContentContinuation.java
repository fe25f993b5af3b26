/*
 * Keeps the provider alive while ContentRequestRunner's finishRequest is suspended, and re-enters
 * that method when the awaited value arrives.
 */
package app.content;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;

@DebugMetadata(c = "welbemex.kurogo.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {256}, m = "showContent")
public final class ShowContentContinuation extends ContinuationImpl {
    public Function0 provider;
    public Object result;
    public final ContentRequestRunner runner;
    public int label;

    public ShowContentContinuation(ContentRequestRunner runner, ContinuationImpl continuation) {
        super(continuation);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the resumption with the sign bit. The four value arguments are null because the
        // state lives in this object.
        this.label |= Integer.MIN_VALUE;
        return this.runner.finishRequest(null, null, null, null, this);
    }
}
