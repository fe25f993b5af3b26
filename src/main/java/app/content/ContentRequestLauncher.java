package app.content;

import app.nativeview.NativeContentViewModel;
import app.webcontent.WebContentItem;
import content.binding.NavigationViewModel;
import content.web.WebViewModel;

/**
 * Deferred action holding everything needed to create a content request job. Nothing is launched
 * until b() runs.
 */
public final class ContentRequestLauncher implements B4.a_2 {
    public final ContentRequestRunner runner;
    public final NavigationViewModel navigationViewModel;
    public final WebViewModel webViewModel;
    public final NativeContentViewModel nativeViewModel;
    public final WebContentItem webContentItem;
    public final ContentRequest request;
    public final B4.l_2 handler;
    public final B4.p_2 callback;
    public final B4.a_2 provider;

    public ContentRequestLauncher(
            ContentRequestRunner contentRequestRunner,
            NavigationViewModel navigationViewModel,
            WebViewModel webViewModel,
            NativeContentViewModel nativeViewModel,
            WebContentItem webContentConfig,
            ContentRequest contentRequest,
            B4.l_2 handler,
            B4.p_2 callback,
            B4.a_2 provider) {
        this.runner = contentRequestRunner;
        this.navigationViewModel = navigationViewModel;
        this.webViewModel = webViewModel;
        this.nativeViewModel = nativeViewModel;
        this.webContentItem = webContentConfig;
        this.request = contentRequest;
        this.handler = handler;
        this.callback = callback;
        this.provider = provider;
    }

    /**
     * Each call builds a new job, so calling b() twice hands two separate jobs to the scope. The
     * unit value is returned right after.
     */
    @Override
    public final Object b() {
        // The job goes to the runner's scope, since the launcher owns no scope of its own.
        L4.F_2 scope = this.runner.scope;
        ContentRequestJob job =
                new ContentRequestJob(
                        this.navigationViewModel,
                        this.runner,
                        this.webViewModel,
                        this.nativeViewModel,
                        this.webContentItem,
                        this.request,
                        this.handler,
                        this.callback,
                        this.provider,
                        null);
        A1.h_2.i(scope, null, null, job, 3);
        return o4.m_2.a;
    }
}
