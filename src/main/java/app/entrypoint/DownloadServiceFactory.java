package app.entrypoint;

import O4.a0_2;

import android.content.Context;

import communicate.CommunicateApi;
import communicate.CommunicateService;

import app.content.ContentPipelineController;

import keys.KeyManager;
import keys.Keychain;

import menu.ContentRequestPresenter;

import network.HttpClients;

import okhttp3.OkHttpClient;

import presenter.ContentPresenter;

import requests.ContentRequestSpec;

import screens.ContentFlowRouter;

/**
 * Index 0 builds the communicate service, 1 the content request presenter, 2 the key manager, and
 * any other index the content flow router.
 */
public final class DownloadServiceFactory implements B4.a_2 {
    public final int switchIndex;
    public final AppComponent component;

    public DownloadServiceFactory(AppComponent component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object b() {
        switch (this.switchIndex) {
            case 0: {
                a0_2 communicateConfig = this.component.getSettings().communicateConfig;
                // The service sees the communicate config as a flow, so later config changes reach
                // it without rebuilding.
                O4.L_2 configFlow = new O4.L_2(communicateConfig, 0);
                OkHttpClient okHttpClient = HttpClients.getClient();
                AppComponent.CommunicateRequestRef communicateRequestRef = new AppComponent.CommunicateRequestRef(2,
                        okHttpClient, CommunicateApi.class, "communicateGetRequest",
                        "communicateGetRequest(Lokhttp3/OkHttpClient;Lmodolabs/kurogo/api/updated/communicate/CommunicateRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                        1);
                return new CommunicateService(configFlow, communicateRequestRef);
            }

            case 1: {
                AppComponent appComponent = this.component;
                ContentPresenter contentPresenter = appComponent.getInternal();
                // ContentRequestPresenter receives show from the internal presenter, show from the
                // login presenter, and the pipeline insert at the current index, in that order.
                // The first two share a signature, so swapping them still compiles.
                AppComponent.ShowRequestRef showRequestRef = new AppComponent.ShowRequestRef(1, contentPresenter,
                        ContentPresenter.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0);
                ContentPresenter loginPresenter = appComponent.getLoginPresenter();
                AppComponent.ShowRequestRef2 showRequestRef2 = new AppComponent.ShowRequestRef2(1, loginPresenter,
                        ContentPresenter.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0);
                ContentPipelineController contentPipeline = appComponent.getContentPipeline();
                AppComponent.PipelineAddRef pipelineAddRef = new AppComponent.PipelineAddRef(1, contentPipeline,
                        ContentPipelineController.class, "addContentRequestToPipelineAtCurrentIndex",
                        "addContentRequestToPipelineAtCurrentIndex(Lmodolabs/kurogo/content/ContentRequest;Z)V", 0);
                return new ContentRequestPresenter(showRequestRef, showRequestRef2, pipelineAddRef);
            }

            case 2: {
                Context context = this.component.appContext;
                // Each call builds a new Keychain and KeyManager. A caller that needs one shared
                // instance must keep the result.
                Keychain keychain = new Keychain(context);
                return new KeyManager(keychain);
            }

            default: {
                O4.f_2<ContentRequestSpec> contentFlow = this.component.getContentFlow();
                return new ContentFlowRouter(contentFlow);
            }
        }
    }
}
