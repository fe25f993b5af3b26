/*
 * Suspension state for the runner's request execution. savedState and label carry progress across
 * suspensions, and each resumption stores the result and re-enters loadContent with this object as
 * its continuation.
 */
package app.content;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {183, 193}, m = "executeRequest")
public final class ExecuteRequestContinuation extends ContinuationImpl {
    public Object savedState;
    public Object result;
    public int label;
    public final ContentRequestRunner runner;

    public ExecuteRequestContinuation(ContentRequestRunner contentRequestRunner, ContinuationImpl completion) {
        super(completion);
        this.runner = contentRequestRunner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and keeps the low bits that track the step, so a label of 1
        // becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.runner.loadContent(null, false, this);
    }
}
