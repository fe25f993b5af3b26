/*
 * Builds a session wrapper, a user menu view model and the response cache from a shared component,
 * with the branch fixed by the constructor's index. The user menu branch passes most collaborators
 * as bound references or factories. The view model therefore reads the activity, the site URL and
 * menu link handling when it uses them. Index 2 reads the pipeline's state once per call and
 * returns the request of its current entry.
 */
package app.entrypoint;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.StateFlow;

import activity.ActivityLifecycleMonitor;

import environment.AppEnvironment;

import menu.ContentRequestPresenter;
import menu.UserMenuViewModel;

import refs.ActivityRef;
import refs.UserMenuLockRef;

import stack.StackEntry;

import ui.PipelineStates;

import usermenu.UserMenuAction;

public final class MenuServiceFactory implements Function0<Object> {
    public final int switchIndex;
    public final EntryPointDependenciesImpl component;

    public MenuServiceFactory(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0: {
                StateFlow session = this.component.getSettings().session;
                // The session StateFlow is wrapped rather than read, so the result follows later
                // session changes.
                return new EntryPointDependenciesImpl.SessionStateFlow(session);
            }

            case 1: {
                EntryPointDependenciesImpl appComponent = this.component;
                ContentRequestPresenter contentRequestPresenter =
                        (ContentRequestPresenter) appComponent.menuLinkHandlerProvider.get();
                // The menu link handler from its provider is cast to ContentRequestPresenter and
                // bound as onClickMenuLink, so menu taps reach that presenter.
                EntryPointDependenciesImpl.MenuLinkRef menuLinkRef = new EntryPointDependenciesImpl.MenuLinkRef(1, contentRequestPresenter,
                        ContentRequestPresenter.class, "onClickMenuLink",
                        "onClickMenuLink(Lmodolabs/kurogo/api/updated/MenuLink;)V", 0);
                CoroutineScope coroutineScope = appComponent.coroutineScope;
                AppEnvironment environment = appComponent.getEnvironment();
                ActivityLifecycleMonitor activityProvider = appComponent.getActivityLifecycleMonitor();
                ActivityRef activityRef = new ActivityRef(1, activityProvider, ActivityLifecycleMonitor.class, "getActivity",
                        "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
                // Index 4 reads the current site URL each time invoke() is called, so the menu gets the
                // site at use time and may get null.
                ContentServiceFactory siteUrlFactory = new ContentServiceFactory(appComponent, 4);
                UserMenuAction userMenuAction = new UserMenuAction(appComponent, 1);
                // UserMenuAction with index 1 and the bound updateAppLockSplashForUserMenu
                // reference both call back into the component.
                UserMenuLockRef userMenuLockRef = new UserMenuLockRef(1, appComponent, EntryPointDependenciesImpl.class,
                        "updateAppLockSplashForUserMenu", "updateAppLockSplashForUserMenu(Z)V", 0);
                return new UserMenuViewModel(coroutineScope, environment, activityRef, menuLinkRef, siteUrlFactory,
                        userMenuAction, userMenuLockRef);
            }

            case 2: {
                StackEntry entry = PipelineStates.currentEntry(
                        this.component.getContentPipeline().pipelineStateFlow.getValue());
                // When currentEntry yields no entry, invoke() returns null instead of failing.
                return entry != null ? entry.request : null;
            }

            default:
                // Index 3 and above return whatever the response cache provider gives, without
                // building anything.
                return this.component.responseCacheProvider.get();
        }
    }
}
