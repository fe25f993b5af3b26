/*
 * Builds the activity gateway, the content request router or the content service, with the branch
 * fixed by the constructor's index. The content service branch first assembles
 * LoginWorkflowDependencies from flows, bound references and a security factory that is not yet
 * invoked. It then gathers the pipeline, presenters, routers, trackers and URL preferences from
 * the component's providers and getters. Last, it derives a combined readiness flow. Flows are
 * passed rather than their current values, so the service follows later changes to menus, site
 * responses, pending login requests and readiness. Index 3 and above return the component's login
 * workflow instead of building one.
 */
package app.entrypoint;

import refs.ActivityRef;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;

import activity.ActivityLifecycleMonitor;

import app.login.LoginReferrerRepository;
import auth.LoginViewModel;

import app.content.ContentPipelineController;
import content.ContentRequestRouter;
import content.ContentService;
import content.LinkDispatcher;
import app.content.LoginWorkflowDependencies;
import content.ReadyState;

import device.DeviceInfo;

import gateway.ActivityGateway;

import keys.KeyManager;

import routing.UrlRouter;

import menu.UserMenuViewModel;

import app.logging.Logger;

import navigation.ReadinessMapper;

import network.UrlPreferences;

import presenter.ContentPresenter;

import progress.LoadingState;
import progress.ProgressReporter;
import progress.ProgressTracker;

import requests.ContentRequestSpec;

import screens.ContentFlowRouter;
import screens.ContentRouter;
import screens.ScreenModel;

import state.DerivedState;
import state.SettingsState;

public final class ScreenServiceFactory implements Function0<Object> {
    public final int switchIndex;
    public final EntryPointDependenciesImpl component;

    public ScreenServiceFactory(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke() {
        // The component is read once here and shared by all branches.
        EntryPointDependenciesImpl appComponent = this.component;
        switch (this.switchIndex) {
            case 0: {
                ActivityLifecycleMonitor activityProvider = appComponent.getActivityLifecycleMonitor();
                ActivityRef gatewayActivityRef = new ActivityRef(1,
                        activityProvider, ActivityLifecycleMonitor.class, "getActivity",
                        "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
                // The gateway reaches the activity through a bound getActivity reference, a
                // suspending call made only when the gateway needs an activity.
                return new ActivityGateway(gatewayActivityRef);
            }

            case 1: {
                StateFlow currentRequest = appComponent.getViewModel().currentRequest;
                // currentRequest is used twice: wrapped in RequestFlowRef inside the mapper, and
                // as the raw StateFlow given to the router.
                EntryPointDependenciesImpl.RequestFlowRef requestFlowRef = new EntryPointDependenciesImpl.RequestFlowRef(currentRequest);
                EntryPointDependenciesImpl.RequestFlowMapper requestFlowMapper = new EntryPointDependenciesImpl.RequestFlowMapper(requestFlowRef);
                CoroutineScope coroutineScope = appComponent.coroutineScope;
                // siteResponse and menuState are passed as StateFlows, so the router sees their
                // later values.
                StateFlow siteResponse = appComponent.getSettings().siteResponse;
                StateFlow menuState = appComponent.getSettings().menuState;
                // requestSwitchTab is bound to the component, so the router switches tabs by
                // calling back into it with a tab index and a request.
                RequestSwitchTabReference requestSwitchTabRef = new RequestSwitchTabReference(2,
                        appComponent, EntryPointDependenciesImpl.class, "requestSwitchTab",
                        "requestSwitchTab(Ljava/lang/Integer;Lmodolabs/kurogo/content/ContentRequest;)V", 0);
                return new ContentRequestRouter(coroutineScope, siteResponse, currentRequest, menuState, requestFlowMapper,
                        requestSwitchTabRef);
            }

            case 2: {
                SharedFlow pendingRequests = appComponent.getLoginPresenter().pendingRequests;
                MutableSharedFlow sessionChannel = appComponent.sessionChannel;
                // filterNotNull skips null emissions on the session channel, so only real sessions
                // reach ContentFlowRef.
                Flow sessionFlow = FlowKt.filterNotNull(sessionChannel);
                EntryPointDependenciesImpl.ContentFlowRef contentFlowRef = new EntryPointDependenciesImpl.ContentFlowRef(sessionFlow);
                // flatMapLatest cancels the inner flow of the previous pending login request when
                // a new one arrives, so requestFlow follows only the newest request.
                Flow requestFlow = FlowKt.flatMapLatest(pendingRequests, new EntryPointDependenciesImpl.ContentFlowMapper(contentFlowRef));
                StateFlow menuState = appComponent.getSettings().menuState;
                StateFlow siteResponse = appComponent.getSettings().siteResponse;
                // The site's response is passed as a bound reference to its value getter, so the
                // workflow reads the response when it calls the reference, not at build time.
                EntryPointDependenciesImpl.StateFlowValueRef stateFlowValueRef = new EntryPointDependenciesImpl.StateFlowValueRef(siteResponse,
                        StateFlow.class, "value", "getValue()Ljava/lang/Object;", 0);
                LoginReferrerRepository loginReferrerRepository = (LoginReferrerRepository) appComponent.loginReferrerRepositoryProvider.get();
                KeyManager keyManager = (KeyManager) appComponent.keyManagerProvider.get();
                // generateNewKey is bound to the key manager from its provider, so a new key is
                // made only when the workflow calls the reference.
                EntryPointDependenciesImpl.KeyGeneratorRef keyGeneratorRef = new EntryPointDependenciesImpl.KeyGeneratorRef(0, keyManager,
                        KeyManager.class, "generateNewKey", "generateNewKey()Z", 8);
                LoginViewModel loginViewModel = (LoginViewModel) appComponent.loginViewModelProvider.get();
                // Login API responses go back to the login view model from its provider through
                // this bound reference.
                EntryPointDependenciesImpl.LoginApiResponseRef loginApiResponseRef = new EntryPointDependenciesImpl.LoginApiResponseRef(1,
                        loginViewModel, LoginViewModel.class, "onLoginApiResponse",
                        "onLoginApiResponse(Lmodolabs/kurogo/api/updated/LoginApiResponse;)V", 0);
                // Index 3 falls to DependencyFactory's default branch, which calls
                // SecurityFactory. Passing the factory means that object is created only when invoke()
                // is called on it.
                DependencyFactory dependencyFactory = new DependencyFactory(appComponent, 3);
                Logger logger = appComponent.logger;
                // create is bound to the UrlRouter singleton, so the workflow turns strings into
                // URLs through it when needed.
                EntryPointDependenciesImpl.KgoUrlCreateRef kgoUrlCreateRef = new EntryPointDependenciesImpl.KgoUrlCreateRef(1, UrlRouter.INSTANCE,
                        UrlRouter.class, "create", "create(Ljava/lang/String;)Lmodolabs/kurogo/kgourl/KgoUrl;", 0);
                LoginWorkflowDependencies loginWorkflowDependencies = new LoginWorkflowDependencies(menuState,
                        requestFlow, stateFlowValueRef, loginReferrerRepository, keyGeneratorRef, loginApiResponseRef,
                        dependencyFactory, logger, kgoUrlCreateRef);
                CoroutineScope coroutineScope = appComponent.coroutineScope;
                SettingsState settings = appComponent.getSettings();
                ContentPipelineController contentPipeline = appComponent.getContentPipeline();
                LinkDispatcher linkDispatcher = (LinkDispatcher) appComponent.linkDispatcherProvider.get();
                ContentPresenter internalPresenter = appComponent.getInternal();
                ContentPresenter loginPresenter = appComponent.getLoginPresenter();
                UrlPreferences urlPreferences = (UrlPreferences) appComponent.urlPreferencesProvider.get();
                Flow<ContentRequestSpec> contentFlow = appComponent.getContentFlow();
                UserMenuViewModel userMenuViewModel = (UserMenuViewModel) appComponent.userMenuProvider.get();
                ScreenModel screenModel = appComponent.getScreenModel();
                ContentFlowRouter contentFlowRouter = (ContentFlowRouter) appComponent.flowRouterProvider.get();
                ProgressTracker progressTracker = (ProgressTracker) appComponent.progressTrackerProvider.get();
                ProgressReporter progressReporter = (ProgressReporter) appComponent.progressReporterProvider.get();
                ContentRouter contentRouter = (ContentRouter) appComponent.contentRouterProvider.get();
                // flowOf emits Idle once. flatMapLatest maps that single value to
                // ReadinessMapper's inner flow, so readinessFlow in effect follows the readiness
                // state.
                Flow idleFlow = FlowKt.flowOf(LoadingState.Idle.INSTANCE);
                DerivedState readiness = appComponent.getSettings().readiness;
                Flow readinessFlow = FlowKt.flatMapLatest(idleFlow, new ReadinessMapper(readiness, 2));
                ReadyState contentReady = appComponent.getSettings().contentReady;
                DerivedState contentReadyState = new DerivedState(contentReady, 2);
                ReadyCombiner readyCombiner = new ReadyCombiner();
                // combine emits only after both flows have emitted at least once. After that it
                // emits again whenever either one changes, each time passing the latest pair to
                // ReadyCombiner.
                Flow combinedReadiness = FlowKt.combine(readinessFlow, contentReadyState, readyCombiner);
                DeviceInfo deviceInfo = appComponent.getDeviceInfo();
                // Every provider and getter above is called on each invoke(), and each call of
                // this branch builds a new ContentService.
                return new ContentService(coroutineScope, settings, contentPipeline, linkDispatcher,
                        loginWorkflowDependencies, internalPresenter, loginPresenter, urlPreferences, contentFlow,
                        userMenuViewModel, screenModel, contentFlowRouter, progressTracker, progressReporter, contentRouter,
                        combinedReadiness, deviceInfo);
            }

            default:
                // Returns the existing login workflow, the same getter ContentServiceFactory index
                // 3 uses.
                return appComponent.getLoginWorkflow();
        }
    }
}
