/*
 * Suspension state for the runner's native-content handling. callback and nativeContent keep
 * values across a suspension. Resuming stores the result and re-enters processRequestResult with
 * five null arguments and this continuation last.
 */
package app.content;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;

import app.nativecontent.NativeContent;

@DebugMetadata(c = "welbemex.kurogo.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {102, 103}, m = "handleNativeContent")
public final class HandleNativeContentContinuation extends ContinuationImpl {

    public Function2 callback;
    public NativeContent nativeContent;
    public Object result;
    public int label;
    public final ContentRequestRunner runner;

    public HandleNativeContentContinuation(ContentRequestRunner contentRequestRunner, ContinuationImpl completion) {
        super(completion);
        this.runner = contentRequestRunner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so a label of 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.runner.processRequestResult(null, null, null, null, null, this);
    }
}
