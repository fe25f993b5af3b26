/*
 * Supplies content, login and storage objects from a shared component through Function0, with the
 * branch fixed by the constructor's index. Indices 3 and 4 hand back values the component already
 * holds instead of building anything. So index 4 reflects the session as it is when invoke() is
 * called, not when the factory was made. There is no catch block here, so any exception passes
 * straight out of invoke().
 */
package app.entrypoint;

import refs.ActivityRef;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

import activity.ActivityLifecycleMonitor;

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
 * 1, 2 and the default build a new object on every call of invoke().
 */
public final class ContentServiceFactory implements Function0<Object> {
    public final int switchIndex;
    public final EntryPointDependenciesImpl component;

    public ContentServiceFactory(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0: {
                EntryPointDependenciesImpl appComponent = this.component;
                CoroutineScope coroutineScope = appComponent.coroutineScope;
                // The stack holder comes from the component's provider, so the pipeline works on
                // whatever holder that provider returns.
                ContentStackHolder contentStackHolder = (ContentStackHolder) appComponent.contentStackProvider.get();
                return new ContentPipelineController(coroutineScope, contentStackHolder);
            }

            case 1: {
                EntryPointDependenciesImpl appComponent = this.component;
                Flow<ContentRequestSpec> contentFlow = appComponent.getContentFlow();
                // The content flow is wrapped in ObservedFlowFunction before the tracker gets it.
                // loggedIn is passed as the mutable flow itself, so the tracker follows later
                // login changes.
                EntryPointDependenciesImpl.ObservedFlowFunction observedFlowFunction = new EntryPointDependenciesImpl.ObservedFlowFunction(contentFlow);
                MutableStateFlow<Boolean> loggedIn = appComponent.getLoggedIn();
                return new ProgressTracker(observedFlowFunction, loggedIn);
            }

            case 2: {
                EntryPointDependenciesImpl appComponent = this.component;
                Context context = appComponent.appContext;
                CoroutineScope coroutineScope = appComponent.coroutineScope;
                // The preferences come from AppConfig's global store, not from the component.
                SharedPreferences sharedPreferences = AppConfig.getGlobalPreferences();
                ActivityLifecycleMonitor activityProvider = appComponent.getActivityLifecycleMonitor();
                // getActivity is a suspending call bound to the lifecycle monitor, so the view
                // model gets an activity only when it asks for one.
                ActivityRef loginActivityRef = new ActivityRef(1, activityProvider,
                        ActivityLifecycleMonitor.class, "getActivity",
                        "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
                return new LoginViewModel(context, coroutineScope, sharedPreferences, loginActivityRef);
            }

            case 3:
                return this.component.getLoginWorkflow();

            case 4: {
                SiteSession session = this.component.getSettings().session.getValue();
                // Returns null when the session flow holds no session, so anyone using index 4
                // must handle a null URL.
                return session != null ? session.site.url : null;
            }

            default: {
                EntryPointDependenciesImpl appComponent = this.component;
                Context context = appComponent.appContext;
                AppEnvironment environment = appComponent.getEnvironment();
                return new FileStore(context, environment);
            }
        }
    }
}
