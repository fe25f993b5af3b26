package app.entrypoint;

import network.PreferenceEvent;

import presenter.ContentPresenter;

import state.LoginEvent;

import tabs.TabRequest;

/**
 * The callback chosen by switchIndex: 0 handles a LoginEvent, 1 opens a TabRequest through the
 * login presenter, and any other index handles a PreferenceEvent. The argument type must match the
 * index or the cast fails.
 */
public final class ResultHandler implements B4.l_2 {
    public final int switchIndex;
    public final AppComponent component;

    public ResultHandler(AppComponent component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchIndex) {
            case 0: {
                LoginEvent loginEvent = (LoginEvent) obj;
                AppComponent appComponent = this.component;
                // The handler is launched on the component's scope, and this returns at once
                // without waiting for it.
                A1.h_2.i(appComponent.coroutineScope, null, null,
                        new AppComponent.LoginEventHandler(appComponent, loginEvent, null), 3);
                return o4.m_2.a;
            }

            case 1: {
                TabRequest tabRequest = (TabRequest) obj;
                AppComponent appComponent = this.component;
                ContentPresenter loginPresenter = appComponent.getLoginPresenter();
                // Passes false, where RequestHandler index 0 passes true with the internal
                // presenter.
                return appComponent.openContent(tabRequest,
                        new AppComponent.ShowRef(1, loginPresenter, ContentPresenter.class, "show",
                                "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0),
                        false);
            }

            default: {
                PreferenceEvent preferenceEvent = (PreferenceEvent) obj;
                AppComponent appComponent = this.component;
                A1.h_2.i(appComponent.coroutineScope, null, null,
                        new PreferenceEventTask(appComponent, preferenceEvent, null), 3);
                return o4.m_2.a;
            }
        }
    }
}
