/*
 * Captures the runner, three view models, one pipeline item, the request and three callbacks. On
 * invoke it packs them into a ContentRequestJob and launches that job in the runner's scope. The
 * launcher does no request work itself; all of it happens in the job.
 */
package app.content;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import app.nativeview.NativeContentViewModel;
import app.pipeline.ContentPipelineItem;
import content.binding.NavigationViewModel;
import content.binding.WebViewViewModel;

/**
 * Deferred action holding everything needed to create a content request job. Nothing is launched
 * until invoke() runs.
 */
public final class ContentRequestLauncher implements Function0 {
    public final ContentRequestRunner runner;
    public final NavigationViewModel navigationViewModel;
    public final WebViewViewModel webViewModel;
    public final NativeContentViewModel nativeViewModel;
    public final ContentPipelineItem webContentItem;
    public final ContentRequest request;
    /**
     * These are raw Function types, so no argument or result type is checked at compile time.
     */
    public final Function1 isForeground;
    public final Function2 handler;
    public final Function0 doAfterRequest;

    public ContentRequestLauncher(
            ContentRequestRunner contentRequestRunner,
            NavigationViewModel navigationViewModel,
            WebViewViewModel webViewModel,
            NativeContentViewModel nativeViewModel,
            ContentPipelineItem webContentItem,
            ContentRequest contentRequest,
            Function1 isForeground,
            Function2 handler,
            Function0 doAfterRequest) {
        this.runner = contentRequestRunner;
        this.navigationViewModel = navigationViewModel;
        this.webViewModel = webViewModel;
        this.nativeViewModel = nativeViewModel;
        this.webContentItem = webContentItem;
        this.request = contentRequest;
        this.isForeground = isForeground;
        this.handler = handler;
        this.doAfterRequest = doAfterRequest;
    }

    /**
     * Each call builds a new job, so calling invoke() twice hands two separate jobs to the scope. The
     * unit value is returned right after.
     */
    @Override
    public final Object invoke() {
        // The job is launched in the runner's scope, so its lifetime follows that scope and not
        // the caller of invoke.
        CoroutineScope scope = this.runner.scope;
        // The argument order differs from the field order here: the navigation view model comes
        // first and the runner second.
        ContentRequestJob job =
                new ContentRequestJob(
                        this.navigationViewModel,
                        this.runner,
                        this.webViewModel,
                        this.nativeViewModel,
                        this.webContentItem,
                        this.request,
                        this.isForeground,
                        this.handler,
                        this.doAfterRequest);
        // launch returns without waiting for the job, so doAfterRequest need not have run by the
        // time invoke returns.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
        return Unit.INSTANCE;
    }
}
