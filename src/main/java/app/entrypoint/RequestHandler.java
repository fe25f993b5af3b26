package app.entrypoint;

import content.AddRequestTask;
import app.content.ContentPipelineController;
import content.ContentRequest;

import presenter.ContentPresenter;

import tabs.TabRequest;

/**
 * Index 0 opens a TabRequest through the internal presenter. Any other index queues a
 * ContentRequest into the pipeline.
 */
public final class RequestHandler implements B4.l_2 {
    public final int switchIndex;
    public final AppComponent component;

    public RequestHandler(AppComponent component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchIndex) {
            case 0: {
                TabRequest tabRequest = (TabRequest) obj;
                AppComponent appComponent = this.component;
                ContentPresenter contentPresenter = appComponent.getInternal();
                return appComponent.openContent(tabRequest,
                        new AppComponent.ShowRef2(1, contentPresenter, ContentPresenter.class, "show",
                                "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0),
                        true);
            }

            default: {
                ContentRequest contentRequest = (ContentRequest) obj;
                ContentPipelineController contentPipeline = this.component.getContentPipeline();
                // Launched on the pipeline's own scope, not the component's. This returns before
                // the request is added.
                A1.h_2.i(contentPipeline.scope, null, null,
                        new AddRequestTask(contentPipeline, 0, false, contentRequest, null), 3);
                return o4.m_2.a;
            }
        }
    }
}
