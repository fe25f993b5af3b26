package app.content;

import android.view.ViewGroup;

import factory.ContentRequestFactory;

import handlers.ContentStateHandler;

import mapping.ItemMapper;

import pipeline.WebContentItem;

import request.PipelineEntry;

import session.SessionBinding;

import status.PipelineStatusCallback;

import url.KgoUrl;

import app.content.ContentLoader;
import web.NavigationHandler;
import web.WebContentState;

import webview.CreatorScopeCallback;
import webview.EntryLinkCollector;
import webview.EntryLinkState;
import content.binding.EvaluateJavaScriptCoroutine;
import webview.FullScreenContainerCallback;
import webview.NavigationCallback;
import content.binding.NavigationViewModel;
import webview.ToolbarUpdateCollector;
import content.binding.WebContentViewModel;
import webview.WebContentViewModelCreator;
import content.binding.WebViewViewModel;

/**
 * Builds the view model graph for one pipeline entry and publishes it. The body has no suspension
 * points.
 */
@u4.e_2(c = "welbemex.kurogo.content.ContentRequestRunner$handleWebRequest$2$1", f = "ContentRequestRunner.kt", l = {}, m = "invokeSuspend")
public final class WebRequestSetupAction extends u4.g_2 implements B4.p_2 {
    public final NavigationViewModel navigationViewModel;
    public final WebContentItem item;
    public final PipelineEntry pipelineEntry;
    public final WebContentState webContentState;
    public final ContentRequest request;
    public final B4.l_2<WebContentItem, Boolean> isActivePipeline;
    public final B4.p_2<String, s4.e_2<? super o4.m_2>, Object> updateToolbar;
    public final B4.a_2<ViewGroup> getFullScreenViewContainer;
    public final ContentRequestRunner runner;

    public WebRequestSetupAction(NavigationViewModel navigationViewModel, ContentRequestRunner runner, WebContentState webContentState, PipelineEntry pipelineEntry, WebContentItem item, ContentRequest contentRequest, B4.l_2<? super WebContentItem, Boolean> function1, B4.p_2<? super String, ? super s4.e_2<? super o4.m_2>, ? extends Object> function2, B4.a_2<? extends ViewGroup> function0, s4.e_2<? super WebRequestSetupAction> continuation) {
        super(2, (s4.e_2) continuation);
        this.navigationViewModel = navigationViewModel;
        this.runner = runner;
        this.webContentState = webContentState;
        this.pipelineEntry = pipelineEntry;
        this.item = item;
        this.request = contentRequest;
        this.isActivePipeline = (B4.l_2<WebContentItem, Boolean>) function1;
        this.updateToolbar = (B4.p_2<String, s4.e_2<? super o4.m_2>, Object>) (B4.p_2) function2;
        this.getFullScreenViewContainer = (B4.a_2<ViewGroup>) function0;
    }

    @Override
    public final s4.e_2<o4.m_2> create(Object obj, s4.e_2<?> continuation) {
        // Copies every captured value into a new instance, so each run has its own.
        B4.p_2 function2 = this.updateToolbar;
        B4.a_2<ViewGroup> function0 = this.getFullScreenViewContainer;
        return (s4.e_2<o4.m_2>) (s4.e_2) new WebRequestSetupAction(this.navigationViewModel, this.runner, this.webContentState, this.pipelineEntry, this.item, this.request, this.isActivePipeline, function2, function0, (s4.e_2) continuation);
    }

    @Override
    public final Object g(Object obj, Object c) {
        return ((WebRequestSetupAction) (Object) create((L4.F_2) obj, (s4.e_2) c)).invokeSuspend(o4.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o4.i_2.b(obj);
        androidx.lifecycle.P_2 liveWebContentViewModel = this.navigationViewModel.liveViewModel;
        WebContentViewModelCreator creator = this.runner.webContentViewModelCreator;
        PipelineEntry pipelineEntry = this.pipelineEntry;
        Q4.f_2 pipelineScope = pipelineEntry.scope;
        KgoUrl contentKgoUrl = this.request.url;
        creator.getClass();
        WebContentState webContentState = this.webContentState;
        C4.l_2.e(webContentState, "webContentData");
        WebContentItem item = this.item;
        C4.l_2.e(item, "pipeline");
        C4.l_2.e(contentKgoUrl, "contentKgoUrl");
        B4.l_2<WebContentItem, Boolean> isActivePipeline = this.isActivePipeline;
        C4.l_2.e(isActivePipeline, "isActivePipeline");
        B4.p_2 updateToolbar = this.updateToolbar;
        C4.l_2.e(updateToolbar, "updateToolbar");
        B4.a_2<ViewGroup> getFullScreenViewContainer = this.getFullScreenViewContainer;
        C4.l_2.e(getFullScreenViewContainer, "getFullScreenViewContainer");

        // The entry link state is built before the view model, because the collector below and the
        // published model both use the same instance.
        ItemMapper entryLinkMapper = new ItemMapper(creator.entryLinks, 1);
        EntryLinkState entryLinkState = new EntryLinkState(entryLinkMapper);
        SessionBinding sessionBinding = new SessionBinding(1, creator, item);
        CreatorScopeCallback scopeCallback = new CreatorScopeCallback(creator, pipelineScope);
        WebViewViewModel webViewViewModel = new WebViewViewModel(
                pipelineScope,
                webContentState,
                creator.entryLinks,
                creator.pageLoadEvents,
                creator.cacheHitEvents,
                creator.contentRepository,
                creator.navigator,
                sessionBinding,
                creator.webComponentFactory,
                scopeCallback,
                creator.linkResolver);
        // The entry link collector gets creator.scope rather than pipelineScope.
        A1.h_2.i(creator.scope, null, null, new EntryLinkCollector(entryLinkState, webViewViewModel, creator, null), 3);

        ContentStack contentStack = item.contentStack;
        ContentRequestFactory contentRequestFactory = new ContentRequestFactory(creator, pipelineScope, webViewViewModel, 1);
        NavigationCallback navigationCallback = new NavigationCallback(webViewViewModel, creator, item);
        PipelineStatusCallback statusCallback = new PipelineStatusCallback(item, 1);
        NavigationHandler navigationHandler = new NavigationHandler(contentStack, contentRequestFactory, navigationCallback, statusCallback, creator.linkResolver);
        // The navigation handler, content loader and state handler are all set before the model is
        // published at the end. Observers of liveWebContentViewModel therefore receive a fully
        // wired model.
        webViewViewModel.navigationHandlerData.k(navigationHandler);

        FullScreenContainerCallback fullScreenContainerCallback = new FullScreenContainerCallback(creator, getFullScreenViewContainer);
        ContentLoader contentLoader = new ContentLoader(webViewViewModel.scope, creator.contentRepository, creator.statusReporter, creator.statusEvents, fullScreenContainerCallback);
        webViewViewModel.contentLoaderData.k(contentLoader);
        webViewViewModel.contentStateHandlerData.k(new ContentStateHandler(contentStack));

        // The toolbar collector gets the view model's own scope and the isActivePipeline check, so
        // it can tell whether this item is active.
        A1.h_2.i(webViewViewModel.scope, null, null, new ToolbarUpdateCollector(webViewViewModel, isActivePipeline, item, updateToolbar, entryLinkState, null), 3);

        WebContentViewModel webContentViewModel = new WebContentViewModel(webViewViewModel, entryLinkState, contentKgoUrl);
        WebContentViewModel existingViewModel = pipelineEntry.webContentViewModel;
        WebViewViewModel pipelineWebContentViewModel = webContentViewModel.view;
        // The previous model of this entry hands over its cacheState, so a rebuilt model keeps it.
        // On the first request there is no previous model, and the new model keeps its own value.
        WebViewViewModel sourceCoroutine = existingViewModel != null ? existingViewModel.view : null;
        if (sourceCoroutine != null) {
            pipelineWebContentViewModel.cacheState = sourceCoroutine.cacheState;
        }
        // The entry's model is replaced before publishing, so later reads of pipelineEntry see the
        // new model.
        pipelineEntry.webContentViewModel = webContentViewModel;
        // Only the active pipeline gets the script. It queues a callback on window.kgoDeferred
        // that calls window.kurogo.triggerPageShow. Background items skip it.
        if (isActivePipeline.invoke(item).booleanValue()) {
            pipelineWebContentViewModel.getClass();
            A1.h_2.i(
                    pipelineWebContentViewModel.scope,
                    null,
                    null,
                    new EvaluateJavaScriptCoroutine(
                            pipelineWebContentViewModel,
                            "window.kgoDeferred.add(\n    function () {\n        window.kurogo.triggerPageShow();\n    }\n); ",
                            null),
                    3);
        }
        // Publishing comes last, after all wiring and the entry update.
        liveWebContentViewModel.k(webContentViewModel);
        return o4.m_2.a;
    }
}
