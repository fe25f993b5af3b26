package app.entrypoint;

import L4.h0_2;

import O4.U_2;
import O4.Z_2;
import O4.a0_2;
import O4.d0_2;
import O4.m0_2;

import activity.ActivityProvider;

import auth.LoginStateSource;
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

import kgourl.KgoUrlFactory;

import menu.UserMenuViewModel;

import metadata.AppMetadata;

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

/**
 * Index 0 builds the activity gateway, 1 the content request router, 2 the content service, and
 * any other index returns the login workflow, as ContentServiceFactory index 3 does.
 */
public final class ScreenServiceFactory implements B4.a_2 {
    public final int switchIndex;
    public final AppComponent component;

    public ScreenServiceFactory(AppComponent component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object b() {
        int index = this.switchIndex;
        AppComponent appComponent = this.component;
        switch (index) {
            case 0: {
                ActivityProvider activityProvider = appComponent.getActivityLifecycleMonitor();
                AppComponent.GatewayActivityRef gatewayActivityRef = new AppComponent.GatewayActivityRef(1,
                        activityProvider, ActivityProvider.class, "getActivity",
                        "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
                return new ActivityGateway(gatewayActivityRef);
            }

            case 1: {
                AppComponent requestComponent = this.component;
                a0_2 currentRequest = requestComponent.getViewModel().currentRequest;
                AppComponent.RequestFlowRef requestFlowRef = new AppComponent.RequestFlowRef(currentRequest);
                AppComponent.RequestFlowMapper requestFlowMapper = new AppComponent.RequestFlowMapper(requestFlowRef);
                h0_2 coroutineScope = requestComponent.coroutineScope;
                a0_2 currentTab = requestComponent.getSettings().currentTab;
                // currentRequest is fetched again for the router, while the mapper keeps the first
                // fetch.
                a0_2 currentRequest2 = requestComponent.getViewModel().currentRequest;
                a0_2 menuState = requestComponent.getSettings().menuState;
                AppComponent.RequestSwitchTabRef requestSwitchTabRef = new AppComponent.RequestSwitchTabRef(2,
                        requestComponent, AppComponent.class, "requestSwitchTab",
                        "requestSwitchTab(Ljava/lang/Integer;Lmodolabs/kurogo/content/ContentRequest;)V", 0);
                return new ContentRequestRouter(coroutineScope, currentTab, currentRequest2, menuState, requestFlowMapper,
                        requestSwitchTabRef);
            }

            case 2: {
                Z_2 pendingRequests = appComponent.getLoginPresenter().pendingRequests;
                d0_2 sessionChannel = appComponent.sessionChannel;
                O4.L_2 sessionFlow = new O4.L_2(sessionChannel, 0);
                AppComponent.ContentFlowRef contentFlowRef = new AppComponent.ContentFlowRef(sessionFlow);
                // requestFlow is built from the login presenter's pendingRequests and
                // ContentFlowMapper over the session flow. It reaches the login workflow only
                // through loginWorkflowDependencies.
                P4.l_2 requestFlow = J4.i_2.w(pendingRequests, new AppComponent.ContentFlowMapper(contentFlowRef));
                a0_2 menuState = appComponent.getSettings().menuState;
                a0_2 currentTab = appComponent.getSettings().currentTab;
                // The current tab is passed as a bound reference to its value getter, so the
                // workflow reads the tab when it calls the reference, not at build time.
                AppComponent.StateFlowValueRef stateFlowValueRef = new AppComponent.StateFlowValueRef(currentTab,
                        m0_2.class, "value", "getValue()Ljava/lang/Object;", 0);
                // Each provider get here runs while this service is being built, so a provider
                // that depends on the content service would recurse.
                LoginStateSource loginStateSource = (LoginStateSource) appComponent.loginStateSourceProvider.get();
                KeyManager keyManager = (KeyManager) appComponent.keyManagerProvider.get();
                AppComponent.KeyGeneratorRef keyGeneratorRef = new AppComponent.KeyGeneratorRef(0, keyManager,
                        KeyManager.class, "generateNewKey", "generateNewKey()Z", 8);
                LoginViewModel loginViewModel = (LoginViewModel) appComponent.loginViewModelProvider.get();
                AppComponent.LoginApiResponseRef loginApiResponseRef = new AppComponent.LoginApiResponseRef(1,
                        loginViewModel, LoginViewModel.class, "onLoginApiResponse",
                        "onLoginApiResponse(Lmodolabs/kurogo/api/updated/LoginApiResponse;)V", 0);
                // Index 3 falls to DependencyFactory's default branch, which calls
                // SecurityFactory. Passing the factory means that object is created only when b()
                // is called on it.
                DependencyFactory dependencyFactory = new DependencyFactory(appComponent, 3);
                AppMetadata appMetadata = appComponent.appMetadata;
                KgoUrlFactory kgoUrlFactory = KgoUrlFactory.INSTANCE;
                AppComponent.KgoUrlCreateRef kgoUrlCreateRef = new AppComponent.KgoUrlCreateRef(1, kgoUrlFactory,
                        KgoUrlFactory.class, "create", "create(Ljava/lang/String;)Lmodolabs/kurogo/kgourl/KgoUrl;", 0);
                LoginWorkflowDependencies loginWorkflowDependencies = new LoginWorkflowDependencies(menuState,
                        requestFlow, stateFlowValueRef, loginStateSource, keyGeneratorRef, loginApiResponseRef,
                        dependencyFactory, appMetadata, kgoUrlCreateRef);
                h0_2 coroutineScope = appComponent.coroutineScope;
                SettingsState settings = appComponent.getSettings();
                ContentPipelineController contentPipeline = appComponent.getContentPipeline();
                LinkDispatcher linkDispatcher = (LinkDispatcher) appComponent.linkDispatcherProvider.get();
                ContentPresenter internalPresenter = appComponent.getInternal();
                ContentPresenter loginPresenter = appComponent.getLoginPresenter();
                UrlPreferences urlPreferences = (UrlPreferences) appComponent.urlPreferencesProvider.get();
                O4.f_2<ContentRequestSpec> contentFlow = appComponent.getContentFlow();
                UserMenuViewModel userMenuViewModel = (UserMenuViewModel) appComponent.userMenuProvider.get();
                ScreenModel screenModel = appComponent.getScreenModel();
                ContentFlowRouter contentFlowRouter = (ContentFlowRouter) appComponent.flowRouterProvider.get();
                ProgressTracker progressTracker = (ProgressTracker) appComponent.progressTrackerProvider.get();
                ProgressReporter progressReporter = (ProgressReporter) appComponent.progressReporterProvider.get();
                ContentRouter contentRouter = (ContentRouter) appComponent.contentRouterProvider.get();
                LoadingState.Idle idle = LoadingState.Idle.INSTANCE;
                // Readiness starts from LoadingState.Idle. readinessFlow maps that through
                // settings.readiness, and combinedReadiness joins it with contentReady through
                // ReadyCombiner.
                O4.i_2 idleFlow = new O4.i_2(idle, 0);
                DerivedState readiness = appComponent.getSettings().readiness;
                P4.l_2 readinessFlow = J4.i_2.w(idleFlow, new ReadinessMapper(readiness, 2));
                ReadyState contentReady = appComponent.getSettings().contentReady;
                DerivedState contentReadyState = new DerivedState(contentReady, 2);
                ReadyCombiner readyCombiner = new ReadyCombiner(3, null);
                U_2 combinedReadiness = new U_2(readinessFlow, contentReadyState, readyCombiner);
                DeviceInfo deviceInfo = appComponent.getDeviceInfo();
                // The argument order must match the ContentService constructor. Several arguments
                // share types, such as the two ContentPresenter values, so a swap still compiles.
                return new ContentService(coroutineScope, settings, contentPipeline, linkDispatcher,
                        loginWorkflowDependencies, internalPresenter, loginPresenter, urlPreferences, contentFlow,
                        userMenuViewModel, screenModel, contentFlowRouter, progressTracker, progressReporter, contentRouter,
                        combinedReadiness, deviceInfo);
            }

            default:
                return appComponent.getLoginWorkflow();
        }
    }
}
