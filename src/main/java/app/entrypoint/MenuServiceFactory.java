package app.entrypoint;

import L4.h0_2;

import O4.a0_2;

import activity.ActivityProvider;

import app.content.PipelineState;

import environment.AppEnvironment;

import menu.ContentRequestPresenter;
import menu.UserMenuViewModel;

import refs.ActivityRef;
import refs.UserMenuLockRef;

import stack.StackEntry;

import state.ResponseCache;

import ui.PipelineStates;

import usermenu.UserMenuAction;

/**
 * Index 0 wraps the session state, 1 builds the user menu view model, 2 returns the current
 * pipeline request, and any other index returns the response cache.
 */
public final class MenuServiceFactory implements B4.a_2 {
    public final int switchIndex;
    public final AppComponent component;

    public MenuServiceFactory(AppComponent component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object b() {
        switch (this.switchIndex) {
            case 0: {
                a0_2 session = this.component.getSettings().session;
                return new AppComponent.SessionStateFlow(session);
            }

            case 1: {
                AppComponent appComponent = this.component;
                ContentRequestPresenter contentRequestPresenter =
                        (ContentRequestPresenter) appComponent.menuLinkHandlerProvider.get();
                AppComponent.MenuLinkRef menuLinkRef = new AppComponent.MenuLinkRef(1, contentRequestPresenter,
                        ContentRequestPresenter.class, "onClickMenuLink",
                        "onClickMenuLink(Lmodolabs/kurogo/api/updated/MenuLink;)V", 0);
                h0_2 coroutineScope = appComponent.coroutineScope;
                AppEnvironment environment = appComponent.getEnvironment();
                ActivityProvider activityProvider = appComponent.getActivityLifecycleMonitor();
                ActivityRef activityRef = new ActivityRef(1, activityProvider, ActivityProvider.class, "getActivity",
                        "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 1);
                // Index 4 reads the current site URL each time b() is called, so the menu gets the
                // site at use time and may get null.
                ContentServiceFactory siteUrlFactory = new ContentServiceFactory(appComponent, 4);
                UserMenuAction userMenuAction = new UserMenuAction(appComponent, 1);
                UserMenuLockRef userMenuLockRef = new UserMenuLockRef(1, appComponent, AppComponent.class,
                        "updateAppLockSplashForUserMenu", "updateAppLockSplashForUserMenu(Z)V", 0, 1);
                return new UserMenuViewModel(coroutineScope, environment, activityRef, menuLinkRef, siteUrlFactory,
                        userMenuAction, userMenuLockRef);
            }

            case 2: {
                StackEntry entry = PipelineStates.currentEntry(
                        (PipelineState) this.component.getContentPipeline().pipelineState.e.getValue());
                return entry != null ? entry.request : null;
            }

            default:
                return (ResponseCache) this.component.responseCacheProvider.get();
        }
    }
}
