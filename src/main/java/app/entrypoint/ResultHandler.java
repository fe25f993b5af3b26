/*
 * Handles login events, tab requests and preference events for a shared component, chosen by the
 * constructor's index. The two event branches launch a coroutine on the component's scope and
 * return Unit without waiting, so their work finishes after invoke() returns. The tab branch calls
 * openContent directly and returns its result.
 */
package app.entrypoint;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import network.PreferenceEvent;

import presenter.ContentPresenter;

import state.LoginEvent;

import app.model.TabRequest;

public final class ResultHandler implements Function1<Object, Object> {
    public final int switchIndex;
    public final EntryPointDependenciesImpl component;

    public ResultHandler(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchIndex) {
            case 0: {
                LoginEvent loginEvent = (LoginEvent) obj;
                EntryPointDependenciesImpl appComponent = this.component;
                BuildersKt.launch(appComponent.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new EntryPointDependenciesImpl.LoginEventHandler(appComponent, loginEvent));
                return Unit.INSTANCE;
            }

            case 1: {
                // AppSwitchServiceFactory gives this index to the content stack holder, so tab
                // requests from the stack open through the login presenter.
                TabRequest tabRequest = (TabRequest) obj;
                EntryPointDependenciesImpl appComponent = this.component;
                ContentPresenter loginPresenter = appComponent.getLoginPresenter();
                // Uses the login presenter with the flag false, the reverse of RequestHandler
                // index 0.
                return appComponent.openContent(tabRequest,
                        new EntryPointDependenciesImpl.ShowRef(1, loginPresenter, ContentPresenter.class, "show",
                                "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0),
                        false);
            }

            default: {
                // Index 2 and any higher index reach this branch, and the argument is cast to
                // PreferenceEvent without a check.
                PreferenceEvent preferenceEvent = (PreferenceEvent) obj;
                EntryPointDependenciesImpl appComponent = this.component;
                BuildersKt.launch(appComponent.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new PreferenceEventTask(appComponent, preferenceEvent));
                return Unit.INSTANCE;
            }
        }
    }
}
