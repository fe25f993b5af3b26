/*
 * Keeps the locals of ContentRequestRunner's web request handling alive across its suspension
 * points. These include the pipeline item, navigation view model, entry, HTTP response and
 * request, plus the toolbar, full screen container and predicate callbacks. On resumption it
 * re-enters fetchAndHandle.
 */
package app.content;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import okhttp3.Response;

import app.pipeline.ContentPipelineItem;

import request.PipelineEntry;

import content.binding.NavigationViewModel;

@DebugMetadata(c = "welbemex.kurogo.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {116, 117, 123}, m = "handleWebRequest")
public final class HandleWebRequestContinuation extends ContinuationImpl {
    public ContentPipelineItem item;
    public NavigationViewModel navigationViewModel;
    public PipelineEntry pipelineEntry;
    public Response response;
    public ContentRequest request;
    public Object result;
    public final ContentRequestRunner runner;
    // Records which of the suspension points to resume at. Its sign bit doubles as the resumption
    // flag.
    public int label;
    public Function2 updateToolbar;
    public Function0 fullScreenContainer;
    public Function1 predicate;

    public HandleWebRequestContinuation(ContentRequestRunner runner, ContinuationImpl continuation) {
        super(continuation);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the resumption so fetchAndHandle reuses this object instead of wrapping a new one.
        // The six value arguments are null because the fields above hold the saved values.
        this.label |= Integer.MIN_VALUE;
        return runner.fetchAndHandle(
                null,
                null,
                null,
                null,
                null,
                null,
                this);
    }
}
