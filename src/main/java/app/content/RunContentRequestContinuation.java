/*
 * Keeps the locals of ContentRequestRunner's runRequest alive across its suspension points. These
 * include the request state, navigation view model, pipeline item, view container supplier and the
 * active check. On resumption it re-enters runRequest.
 */
package app.content;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.pipeline.ContentPipelineItem;

import request.RequestState;

import content.binding.NavigationViewModel;

@DebugMetadata(c = "welbemex.kurogo.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {67, 70, 80}, m = "runContentRequest")
public final class RunContentRequestContinuation extends ContinuationImpl {
    public Object state;
    public NavigationViewModel navigationViewModel;
    public ContentPipelineItem item;
    public Function0 getViewContainer;
    public RequestState requestState;
    public Function1 isActive;
    public Object result;
    public final ContentRequestRunner runner;
    // Records which suspension point to resume at. invokeSuspend sets its sign bit to flag a
    // resumption.
    public int label;

    public RunContentRequestContinuation(ContentRequestRunner runner, ContinuationImpl continuation) {
        super(continuation);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells runRequest that this object is a resuming continuation to reuse. All
        // six value arguments are null because the saved fields carry them.
        this.label |= Integer.MIN_VALUE;
        return runner.runRequest(
                null,
                null,
                null,
                null,
                null,
                null,
                this);
    }
}
