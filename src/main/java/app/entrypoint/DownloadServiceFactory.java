/*
 * Builds a communication service, a content request presenter, a key manager and a flow router
 * from a shared component, with the branch fixed by the constructor's index. The presenter branch
 * links three actions through references bound to instances fetched at build time. The actions are
 * showing a request in the internal presenter, showing it in the login presenter, and adding it to
 * the content pipeline at the current index.
 */
package app.entrypoint;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.flow.StateFlow;

import android.content.Context;

import communicate.CommunicateApi;
import communicate.CommunicateService;

import app.content.ContentPipelineController;

import keys.KeyManager;
import keys.Keychain;

import menu.ContentRequestPresenter;

import app.intercept.NetworkClients;

import okhttp3.OkHttpClient;

import presenter.ContentPresenter;

import requests.ContentRequestSpec;

import screens.ContentFlowRouter;

public final class DownloadServiceFactory implements Function0<Object> {
    public final int switchIndex;
    public final EntryPointDependenciesImpl component;

    public DownloadServiceFactory(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0: {
                StateFlow communicateConfig = this.component.getSettings().communicateConfig;
                // filterNotNull drops null values of the config state, so the service sees a
                // config only once one has been set.
                Flow configFlow = FlowKt.filterNotNull(communicateConfig);
                // The client is bound as the first argument of communicateGetRequest, so every
                // request the service makes goes through this one client.
                OkHttpClient okHttpClient = NetworkClients.getClient();
                EntryPointDependenciesImpl.CommunicateRequestRef communicateRequestRef = new EntryPointDependenciesImpl.CommunicateRequestRef(2,
                        okHttpClient, CommunicateApi.class, "communicateGetRequest",
                        "communicateGetRequest(Lokhttp3/OkHttpClient;Lmodolabs/kurogo/api/updated/communicate/CommunicateRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                        1);
                return new CommunicateService(configFlow, communicateRequestRef);
            }

            case 1: {
                EntryPointDependenciesImpl appComponent = this.component;
                ContentPresenter contentPresenter = appComponent.getInternal();
                EntryPointDependenciesImpl.ShowRef showInternalRef = new EntryPointDependenciesImpl.ShowRef(1, contentPresenter,
                        ContentPresenter.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0);
                ContentPresenter loginPresenter = appComponent.getLoginPresenter();
                // Both references name the same show method but are bound to different presenters,
                // so the ContentRequestPresenter can send a request to either one.
                EntryPointDependenciesImpl.ShowRef showLoginRef = new EntryPointDependenciesImpl.ShowRef(1, loginPresenter,
                        ContentPresenter.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0);
                ContentPipelineController contentPipeline = appComponent.getContentPipeline();
                EntryPointDependenciesImpl.PipelineAddRef pipelineAddRef = new EntryPointDependenciesImpl.PipelineAddRef(1, contentPipeline,
                        ContentPipelineController.class, "addContentRequestToPipelineAtCurrentIndex",
                        "addContentRequestToPipelineAtCurrentIndex(Lmodolabs/kurogo/content/ContentRequest;Z)V", 0);
                return new ContentRequestPresenter(showInternalRef, showLoginRef, pipelineAddRef);
            }

            case 2: {
                Context context = this.component.appContext;
                // A new Keychain and KeyManager, both backed by the app context, are built on each
                // call.
                Keychain keychain = new Keychain(context);
                return new KeyManager(keychain);
            }

            default: {
                Flow<ContentRequestSpec> contentFlow = this.component.getContentFlow();
                return new ContentFlowRouter(contentFlow);
            }
        }
    }
}
