/*
 * Takes one argument as either a tab request or a content request, depending on the constructor's
 * index. The argument is cast without a check, so the wrong kind of argument fails with
 * ClassCastException. Index 0 opens the tab through the internal presenter with the flag set to
 * true. Any other index adds the request to the pipeline asynchronously and returns Unit at once.
 */
package app.entrypoint;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.content.ContentPipelineAdder;
import app.content.ContentPipelineController;
import app.content.ContentRequest;

import presenter.ContentPresenter;

import app.model.TabRequest;

public final class RequestHandler implements Function1<Object, Object> {
    public final int switchIndex;
    public final EntryPointDependenciesImpl component;

    public RequestHandler(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchIndex) {
            case 0: {
                TabRequest tabRequest = (TabRequest) obj;
                EntryPointDependenciesImpl appComponent = this.component;
                ContentPresenter contentPresenter = appComponent.getInternal();
                // openContent's result is returned as is. ResultHandler index 1 calls the same
                // method with the login presenter and false.
                return appComponent.openContent(tabRequest,
                        new EntryPointDependenciesImpl.ShowRef(1, contentPresenter, ContentPresenter.class, "show",
                                "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0),
                        true);
            }

            default: {
                ContentRequest contentRequest = (ContentRequest) obj;
                ContentPipelineController contentPipeline = this.component.getContentPipeline();
                // The launch runs on the pipeline's own scope, not the component's, and
                // ContentPipelineAdder gets 0 and false along with the request.
                BuildersKt.launch(contentPipeline.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ContentPipelineAdder(contentPipeline, 0, false, contentRequest));
                return Unit.INSTANCE;
            }
        }
    }
}
