package app.entrypoint;

import L4.h0_2;

import O4.a0_2;
import O4.d0_2;
import O4.n0_2;

import activity.ActivityProvider;

import android.content.SharedPreferences;

import cache.LocalCache;

import config.AppConfig;

import links.LinkHandler;

import login.LoginCoordinator;

import welbemex.kurogo.application.KurogoApplication;

import network.ChangeEvent;
import network.UrlPreferences;

import splash.SplashScheduler;

import stack.ContentStackHolder;

import state.ResponseCache;
import state.SettingsState;

import tabs.StackSettings;

/**
 * Builds one app-level object chosen by switchIndex: 0 the content stack holder, 1 the splash
 * scheduler, 2 the login coordinator. Any other index runs the app-switch reset and returns
 * o4.m_2.a, and it repeats the full reset on every call.
 */
public final class AppSwitchServiceFactory implements B4.a_2 {
    public final int switchIndex;
    public final AppComponent component;

    public AppSwitchServiceFactory(AppComponent component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object b() {
        try {
            switch (this.switchIndex) {
                case 0: {
                    AppComponent appComponent = this.component;
                    return new ContentStackHolder(appComponent.coroutineScope,
                            new AppComponent.CreateContentStackRef(2, appComponent, AppComponent.class, "createContentStack",
                                    "createContentStack(ZLjava/lang/String;)Lmodolabs/kurogo/content/stack/ContentStack;",
                                    0),
                            new StackHandler(appComponent, 0), new ResultHandler(appComponent, 1),
                            (StackSettings) appComponent.primaryStackSettings.get(),
                            (StackSettings) appComponent.secondaryStackSettings.get(), new LinkHandler(appComponent, 2));
                }

                case 1: {
                    AppComponent appComponent = this.component;
                    return new SplashScheduler(appComponent.coroutineScope);
                }

                case 2: {
                    AppComponent appComponent = this.component;
                    h0_2 coroutineScope = appComponent.coroutineScope;
                    ActivityProvider activityProvider = appComponent.getActivityLifecycleMonitor();
                    a0_2 loginState = appComponent.getSettings().loginState;
                    d0_2 sessionChannel = appComponent.sessionChannel;
                    AppComponent.LoginReferrerRef loginReferrerRef = new AppComponent.LoginReferrerRef(appComponent,
                            AppComponent.class, "loginReferrer", "getLoginReferrer()Lmodolabs/kurogo/kgourl/KgoUrl;", 0);
                    AppComponent.ShowLoginSplashRef showLoginSplashRef = new AppComponent.ShowLoginSplashRef(0, appComponent,
                            AppComponent.class, "showLoginSplash", "showLoginSplash()V", 0);
                    return new LoginCoordinator(coroutineScope, activityProvider, loginReferrerRef, loginState,
                            sessionChannel, new AppComponent.LoginStateTask(appComponent, null), showLoginSplashRef);
                }

                default: {
                    AppComponent appComponent = this.component;
                    Object[] args = new Object[0];
                    L6.a_2.a.a("Clearing app-wide config due to app switch", args);
                    // Static config is cleared first, so later reads in this reset cannot pick up
                    // the previous site's values.
                    AppConfig.currentConfig = null;
                    AppConfig.currentSite = null;
                    AppConfig.currentMenus = null;
                    AppConfig.currentHello = null;
                    LocalCache.clear(KurogoApplication.instance);
                    ResponseCache responseCache = (ResponseCache) appComponent.responseCacheProvider.get();
                    String[] keys = {"generalApiResponseKey", "helloResponseJson", "menusResponseJson",
                            "messagingRegistrationResponseJson", "siteConfigResponseJson", "sitesResponseJson",
                            "locateSiteResponseJson"};
                    SharedPreferences.Editor editor = ((SharedPreferences) responseCache.preferencesProvider.b()).edit();
                    // The bound 7 must equal keys.length. A key added to the array is skipped
                    // unless this bound is raised too.
                    for (int i = 0; i < 7; i++) {
                        editor.remove(keys[i]);
                    }
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the removals are already visible to code that runs after
                    // this.
                    editor.apply();
                    UrlPreferences urlPreferences = (UrlPreferences) appComponent.urlPreferencesProvider.get();
                    SharedPreferences.Editor urlEditor = urlPreferences.preferences.edit();
                    // A null putString removes the key. Each key gets its own editor and apply.
                    urlEditor.putString("KurogoURL", null);
                    urlEditor.apply();
                    SharedPreferences.Editor launchEditor = urlPreferences.preferences.edit();
                    launchEditor.putString("launch_url", null);
                    launchEditor.apply();
                    // Both URLs are read after KurogoURL and launch_url were cleared, so the old
                    // and new values come from the same cleared preferences.
                    urlPreferences.changes.i(new ChangeEvent(urlPreferences.getUrl(), urlPreferences.getUrl()));
                    SettingsState settings = appComponent.getSettings();
                    settings.currentSite.setValue(null);
                    n0_2 switchPending = settings.switchPending;
                    Boolean pending = Boolean.TRUE;
                    switchPending.l(null, pending);
                    // The switch task is launched only after every clear and after switchPending
                    // is set, so it starts from the reset state.
                    A1.h_2.i(appComponent.coroutineScope, null, null, new AppSwitchTask(appComponent, null), 3);
                    return o4.m_2.a;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its return type only lets the call sit in a throw
            // statement, which keeps the method body well-formed.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
