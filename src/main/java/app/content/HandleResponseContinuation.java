/*
 * Suspension state for the runner's response handling. It keeps only the resume result and label,
 * and resuming re-enters handleResponse with four null arguments and this continuation.
 */
package app.content;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {229, 233}, m = "handleResponse")
public final class HandleResponseContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ContentRequestRunner runner;

    public HandleResponseContinuation(ContentRequestRunner contentRequestRunner, ContinuationImpl completion) {
        super(completion);
        this.runner = contentRequestRunner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the rest, so a label of 0 becomes Integer.MIN_VALUE itself.
        this.label |= Integer.MIN_VALUE;
        return this.runner.handleResponse(null, null, null, null, this);
    }
}
