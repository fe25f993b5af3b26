/*
 * Coroutine body that builds the web content pieces for one pipeline entry and publishes them. It
 * assembles a WebViewViewModel from dependencies held by the runner's WebContentViewModelCreator.
 * It then wires navigation, content loading and content state handling into it, and launches a
 * browser controls collector and an initializer. Any cache state from the entry's previous view
 * model is carried over. Finally, the new WebContentViewModel is stored on the entry and posted to
 * the navigation LiveData. If the pipeline is active at that point, a page show script is also
 * queued.
 */
package app.content;

import androidx.lifecycle.MutableLiveData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import android.view.ViewGroup;

import factory.ContentRequestFactory;

import handlers.ContentStateHandler;

import mapping.BrowserControlColorsMapper;

import app.pipeline.ContentPipelineItem;

import request.PipelineEntry;

import session.PipelineRequestSender;

import status.PipelineBackCallback;

import routing.RouteOptions;

import app.content.ContentLoader;
import web.NavigationHandler;
import content.web.WebContentData;

import webview.RequestPolicyProvider;
import webview.BrowserControlsCollector;
import content.binding.InternalBrowserViewModel;
import content.binding.EvaluateJavaScriptCoroutine;
import stack.ContentStack;
import webview.FullScreenContainerCallback;
import webview.NavigationCallback;
import content.binding.NavigationViewModel;
import content.binding.WebViewModelInitializer;
import content.binding.WebContentViewModel;
import webview.WebContentViewModelCreator;
import content.binding.WebViewViewModel;

@DebugMetadata(c = "welbemex.kurogo.content.ContentRequestRunner$handleWebRequest$2$1", f = "ContentRequestRunner.kt", l = {}, m = "invokeSuspend")
public final class WebRequestSetupAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NavigationViewModel navigationViewModel;
    public final ContentPipelineItem item;
    public final PipelineEntry pipelineEntry;
    public final WebContentData webContentState;
    public final ContentRequest request;
    // Called at the end to decide whether to queue the page show script, and also handed to the
    // initializer coroutine.
    public final Function1<ContentPipelineItem, Boolean> isActivePipeline;
    // Suspending title setter that is handed on to the initializer.
    public final Function2<String, Continuation<? super Unit>, Object> updateToolbar;
    // Supplies the full screen view group on demand, wrapped in a callback for the content loader.
    public final Function0<ViewGroup> getFullScreenViewContainer;
    public final ContentRequestRunner runner;

    public WebRequestSetupAction(NavigationViewModel navigationViewModel, ContentRequestRunner runner, WebContentData webContentState, PipelineEntry pipelineEntry, ContentPipelineItem item, ContentRequest contentRequest, Function1<? super ContentPipelineItem, Boolean> isActivePipeline, Function2<? super String, ? super Continuation<? super Unit>, ? extends Object> updateToolbar, Function0<? extends ViewGroup> getFullScreenViewContainer, Continuation<? super WebRequestSetupAction> continuation) {
        super(2, (Continuation) continuation);
        this.navigationViewModel = navigationViewModel;
        this.runner = runner;
        this.webContentState = webContentState;
        this.pipelineEntry = pipelineEntry;
        this.item = item;
        this.request = contentRequest;
        this.isActivePipeline = (Function1<ContentPipelineItem, Boolean>) isActivePipeline;
        this.updateToolbar = (Function2<String, Continuation<? super Unit>, Object>) (Function2) updateToolbar;
        this.getFullScreenViewContainer = (Function0<ViewGroup>) getFullScreenViewContainer;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // Copies the same captured values into a new instance for each launch, so each run has its
        // own continuation state.
        return (Continuation<Unit>) (Continuation) new WebRequestSetupAction(this.navigationViewModel, this.runner, this.webContentState, this.pipelineEntry, this.item, this.request, this.isActivePipeline, this.updateToolbar, this.getFullScreenViewContainer, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WebRequestSetupAction) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        // Captured first, but it receives the new view model only after everything below has been
        // wired.
        MutableLiveData liveWebContentViewModel = this.navigationViewModel.liveViewModel;
        WebContentViewModelCreator creator = this.runner.webContentViewModelCreator;
        PipelineEntry pipelineEntry = this.pipelineEntry;
        CoroutineScope pipelineScope = pipelineEntry.scope;
        RouteOptions contentKgoUrl = this.request.route;
        // Calling getClass only forces a null check on creator before its fields are read.
        creator.getClass();
        WebContentData webContentState = this.webContentState;
        // Each captured input is null-checked, so a null fails here before anything is built.
        Intrinsics.checkNotNullParameter(webContentState, "webContentData");
        ContentPipelineItem item = this.item;
        Intrinsics.checkNotNullParameter(item, "pipeline");
        Intrinsics.checkNotNullParameter(contentKgoUrl, "contentKgoUrl");
        Function1<ContentPipelineItem, Boolean> isActivePipeline = this.isActivePipeline;
        Intrinsics.checkNotNullParameter(isActivePipeline, "isActivePipeline");
        Function2 updateToolbar = this.updateToolbar;
        Intrinsics.checkNotNullParameter(updateToolbar, "updateToolbar");
        Function0<ViewGroup> getFullScreenViewContainer = this.getFullScreenViewContainer;
        Intrinsics.checkNotNullParameter(getFullScreenViewContainer, "getFullScreenViewContainer");

        // The entry link state maps browser control colors from the site theme. The same instance
        // is shared by the collector, the initializer and the final WebContentViewModel.
        BrowserControlColorsMapper entryLinkMapper = new BrowserControlColorsMapper(creator.siteTheme, 1);
        InternalBrowserViewModel entryLinkState = new InternalBrowserViewModel(entryLinkMapper);
        // The request sender ties the creator to this pipeline item, and the policy provider ties
        // it to the entry's scope.
        PipelineRequestSender sessionBinding = new PipelineRequestSender(1, creator, item);
        RequestPolicyProvider scopeCallback = new RequestPolicyProvider(creator, pipelineScope);
        // The web view model is given the pipeline entry's scope and the shared event streams,
        // message helper, downloader and logger from the creator.
        WebViewViewModel webViewViewModel = new WebViewViewModel(
                pipelineScope,
                webContentState,
                creator.siteTheme,
                creator.pageLoadEvents,
                creator.cacheHitEvents,
                creator.resourceProvider,
                creator.transientMessageHelper,
                sessionBinding,
                creator.contentDownloader,
                scopeCallback,
                creator.eventLogger);
        // This collector is launched in the creator's scope, not in the pipeline or view model
        // scope.
        BuildersKt.launch(creator.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BrowserControlsCollector(entryLinkState, webViewViewModel, creator));

        // The navigation handler works on the pipeline's own content stack. The state handler set
        // below uses that same stack.
        ContentStack contentStack = item.contentStack;
        ContentRequestFactory contentRequestFactory = new ContentRequestFactory(creator, pipelineScope, webViewViewModel, 1);
        NavigationCallback navigationCallback = new NavigationCallback(webViewViewModel, creator, item);
        PipelineBackCallback statusCallback = new PipelineBackCallback(item, 1);
        NavigationHandler navigationHandler = new NavigationHandler(contentStack, contentRequestFactory, navigationCallback, statusCallback, creator.eventLogger);
        // The navigation handler, content loader and state handler are all stored on the view
        // model before the initializer below is launched.
        webViewViewModel.navigationHandlerData.setValue(navigationHandler);

        // The content loader gets a callback wrapping the container supplier, not a view. The
        // container is therefore obtained through the supplier rather than fixed here.
        FullScreenContainerCallback fullScreenContainerCallback = new FullScreenContainerCallback(creator, getFullScreenViewContainer);
        ContentLoader contentLoader = new ContentLoader(webViewViewModel.scope, creator.resourceProvider, creator.statusReporter, creator.statusEvents, fullScreenContainerCallback);
        webViewViewModel.contentLoaderData.setValue(contentLoader);
        webViewViewModel.contentStateHandlerData.setValue(new ContentStateHandler(contentStack));

        // Starts the initializer in the view model's scope, passing the active check, the item,
        // the toolbar setter and the shared entry link state.
        BuildersKt.launch(webViewViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WebViewModelInitializer(webViewViewModel, isActivePipeline, item, updateToolbar, entryLinkState));

        WebContentViewModel webContentViewModel = new WebContentViewModel(webViewViewModel, entryLinkState, contentKgoUrl);
        // The entry's previous view model is read before it is overwritten, so its source's cache
        // state can move to the new source. On a first load there is none, and the new cache state
        // stays as built.
        WebContentViewModel existingViewModel = pipelineEntry.webContentViewModel;
        WebViewViewModel newSource = webContentViewModel.source;
        WebViewViewModel existingSource = existingViewModel != null ? existingViewModel.source : null;
        if (existingSource != null) {
            newSource.cacheState = existingSource.cacheState;
        }
        // From here on the entry refers only to the new view model.
        pipelineEntry.webContentViewModel = webContentViewModel;
        // Checked once at setup time. A pipeline that becomes active later does not get this
        // script from here.
        if (isActivePipeline.invoke(item).booleanValue()) {
            newSource.getClass();
            // Registers a deferred page callback that calls the page show trigger. The script runs
            // in the new source's scope.
            BuildersKt.launch(
                    newSource.scope,
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new EvaluateJavaScriptCoroutine(
                            newSource,
                            "window.kgoDeferred.add(\n    function () {\n        window.kurogo.triggerPageShow();\n    }\n); "));
        }
        // MutableLiveData.setValue must be called on the main thread, so this body has to run
        // there. Publishing last means observers see a fully wired view model.
        liveWebContentViewModel.setValue(webContentViewModel);
        return Unit.INSTANCE;
    }
}
