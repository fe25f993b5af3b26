/*
 * Holds the saved locals of MultiContentController's suspending handleContentRequest call while it
 * waits. When the awaited value arrives, it re-enters that call.
 */
package app.content;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import content.binding.NavigationViewModel;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2", f = "Multi2.kt", l = {189, 193}, m = "handleContentRequest")
public final class HandleContentRequestContinuation extends ContinuationImpl {
    public MultiContentController.PipelineViewModel pipelineViewModel;
    public NavigationViewModel navigationViewModel;
    public Object request;
    public Object result;

    // Records which suspension point to resume at. invokeSuspend uses its top bit as a resumption
    // flag.
    public int label;
    public final MultiContentController controller;

    public HandleContentRequestContinuation(MultiContentController controller, ContinuationImpl continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this continuation as resuming rather than newly passed in.
        // Both request arguments are null because the fields above carry the saved values.
        this.label |= Integer.MIN_VALUE;
        return controller.handleContentRequest(
                null,
                null,
                this);
    }
}
