package app.entrypoint;

import L4.h0_2;

import O4.Y_2;

import activity.ActivityProvider;

import android.content.Context;
import android.content.SharedPreferences;

import auth.LoginViewModel;

import config.AppConfig;

import app.content.ContentPipelineController;

import environment.AppEnvironment;

import progress.ProgressTracker;

import requests.ContentRequestSpec;

import stack.ContentStackHolder;

import state.SiteSession;

import storage.FileStore;

/**
 * Index 0 builds the pipeline controller, 1 the progress tracker, 2 the login view model, 3 the
 * component's login workflow, 4 the current site URL, and any other index the file store. Cases 0,
 * 1, 2 and the default build a new object on every call of b().
 */
public final class ContentServiceFactory implements B4.a_2 {
    public final int switchIndex;
    public final AppComponent component;

    public ContentServiceFactory(AppComponent component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object b() {
        switch (this.switchIndex) {
            case 0: {
                AppComponent appComponent = this.component;
                h0_2 coroutineScope = appComponent.coroutineScope;
                ContentStackHolder contentStackHolder = (ContentStackHolder) appComponent.contentStackProvider.get();
                return new ContentPipelineController(coroutineScope, contentStackHolder);
            }

            case 1: {
                AppComponent appComponent = this.component;
                O4.f_2<ContentRequestSpec> contentFlow = appComponent.getContentFlow();
                AppComponent.ObservedFlowFunction observedFlowFunction = new AppComponent.ObservedFlowFunction(contentFlow);
                Y_2<Boolean> loggedIn = appComponent.getLoggedIn();
                return new ProgressTracker(observedFlowFunction, loggedIn);
            }

            case 2: {
                AppComponent appComponent = this.component;
                Context context = appComponent.appContext;
                h0_2 coroutineScope = appComponent.coroutineScope;
                SharedPreferences sharedPreferences = AppConfig.getGlobalPreferences();
                ActivityProvider activityProvider = appComponent.getActivityLifecycleMonitor();
                AppComponent.LoginActivityRef loginActivityRef = new AppComponent.LoginActivityRef(1, activityProvider,
                        ActivityProvider.class, "getActivity",
                        "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
                return new LoginViewModel(context, coroutineScope, sharedPreferences, loginActivityRef);
            }

            case 3:
                return this.component.getLoginWorkflow();

            case 4: {
                // With no session set this yields null, so callers of index 4 must accept a null
                // URL.
                SiteSession session = (SiteSession) this.component.getSettings().session.e.getValue();
                return session != null ? session.site.url : null;
            }

            default: {
                AppComponent appComponent = this.component;
                Context context = appComponent.appContext;
                AppEnvironment environment = appComponent.getEnvironment();
                return new FileStore(context, environment);
            }
        }
    }
}
