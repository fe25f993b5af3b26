/*
 * Resets app-wide state or builds one of three app objects from a shared dependency component,
 * through the no-argument Function0 callback, so callers can wait to create things until they call
 * invoke(). The reset branch runs in a fixed order. It clears the static AppConfig fields and the
 * local cache, removes cached API responses, and clears the saved URL entries. It then publishes a
 * URL change event, updates site settings, and launches an AppSwitchTask on the component's scope.
 * Any Throwable, checked or not, leaves invoke() unchanged through sneakyThrow.
 */
package app.entrypoint;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import timber.log.Timber;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;

import activity.ActivityLifecycleMonitor;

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
 * Unit.INSTANCE, and it repeats the full reset on every call.
 */
public final class AppSwitchServiceFactory implements Function0<Object> {
    /**
     * Picks the branch in invoke(). It is final, so one instance always yields the same kind of
     * result.
     */
    public final int switchIndex;
    /**
     * Supplies the scope, providers and settings that every branch reads, at invoke() time rather
     * than at construction.
     */
    public final EntryPointDependenciesImpl component;

    public AppSwitchServiceFactory(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.switchIndex) {
                case 0: {
                    EntryPointDependenciesImpl appComponent = this.component;
                    // Both stack settings are fetched from their providers now. New stacks are
                    // made later, when the holder calls the bound createContentStack reference.
                    // The stack, result and link handlers are all bound to the same component,
                    // with indices 0, 1 and 2.
                    return new ContentStackHolder(appComponent.coroutineScope,
                            new EntryPointDependenciesImpl.CreateContentStackRef(2, appComponent, EntryPointDependenciesImpl.class, "createContentStack",
                                    "createContentStack(ZLjava/lang/String;)Lmodolabs/kurogo/content/stack/ContentStack;",
                                    0),
                            new StackHandler(appComponent, 0), new ResultHandler(appComponent, 1),
                            (StackSettings) appComponent.primaryStackSettings.get(),
                            (StackSettings) appComponent.secondaryStackSettings.get(), new LinkHandler(appComponent, 2));
                }

                case 1: {
                    EntryPointDependenciesImpl appComponent = this.component;
                    return new SplashScheduler(appComponent.coroutineScope);
                }

                case 2: {
                    EntryPointDependenciesImpl appComponent = this.component;
                    CoroutineScope coroutineScope = appComponent.coroutineScope;
                    ActivityLifecycleMonitor activityProvider = appComponent.getActivityLifecycleMonitor();
                    // loginState is passed as a StateFlow rather than its current value, so the
                    // coordinator sees later login changes.
                    StateFlow loginState = appComponent.getSettings().loginState;
                    MutableSharedFlow sessionChannel = appComponent.sessionChannel;
                    // Both references are bound to the component, so the coordinator reads the
                    // login referrer and shows the login splash only when it calls them.
                    LoginReferrerReference loginReferrerRef = new LoginReferrerReference(appComponent,
                            EntryPointDependenciesImpl.class, "loginReferrer", "getLoginReferrer()Lmodolabs/kurogo/kgourl/KgoUrl;", 0);
                    ShowLoginSplashReference showLoginSplashRef = new ShowLoginSplashReference(0, appComponent,
                            EntryPointDependenciesImpl.class, "showLoginSplash", "showLoginSplash()V", 0);
                    return new LoginCoordinator(coroutineScope, activityProvider, loginReferrerRef, loginState,
                            sessionChannel, new EntryPointDependenciesImpl.LoginStateTask(appComponent), showLoginSplashRef);
                }

                default: {
                    EntryPointDependenciesImpl appComponent = this.component;
                    Timber.Forest.d("Clearing app-wide config due to app switch");
                    // These static fields are cleared first, so any later reader of AppConfig sees
                    // null instead of the previous site's values.
                    AppConfig.currentConfig = null;
                    AppConfig.currentSite = null;
                    AppConfig.currentMenus = null;
                    AppConfig.currentHello = null;
                    LocalCache.clear(KurogoApplication.instance);
                    ResponseCache responseCache = (ResponseCache) appComponent.responseCacheProvider.get();
                    // All seven keys are removed through one editor and one apply(). Response keys
                    // not listed here stay in the cache.
                    String[] keys = {"generalApiResponseKey", "helloResponseJson", "menusResponseJson",
                            "messagingRegistrationResponseJson", "siteConfigResponseJson", "sitesResponseJson",
                            "locateSiteResponseJson"};
                    SharedPreferences.Editor editor = ((SharedPreferences) responseCache.preferencesProvider.invoke()).edit();
                    for (int i = 0; i < keys.length; i++) {
                        editor.remove(keys[i]);
                    }
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so invoke() does not block on storage.
                    editor.apply();
                    UrlPreferences urlPreferences = (UrlPreferences) appComponent.urlPreferencesProvider.get();
                    String oldUrl = urlPreferences.getUrl();
                    SharedPreferences.Editor urlEditor = urlPreferences.preferences.edit();
                    // Putting a null string removes the URL entry rather than storing an empty
                    // value.
                    urlEditor.putString("KurogoURL", null);
                    urlEditor.apply();
                    // Each URL key goes through its own editor and apply(), and both applies run
                    // before the new URL is read below.
                    SharedPreferences.Editor launchEditor = urlPreferences.preferences.edit();
                    launchEditor.putString("launch_url", null);
                    launchEditor.apply();
                    // The old URL was read before KurogoURL and launch_url were cleared, the new one
                    // after.
                    urlPreferences.changes.tryEmit(new ChangeEvent(oldUrl, urlPreferences.getUrl()));
                    SettingsState settings = appComponent.getSettings();
                    // The site is set to null and switchPending to true before the task is
                    // launched, so the task starts from the cleared state.
                    settings.currentSite.setValue(null);
                    settings.switchPending.setValue(true);
                    // The task runs asynchronously on the component's scope. invoke() returns Unit
                    // at once without waiting for it.
                    BuildersKt.launch(appComponent.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppSwitchTask(appComponent));
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached and only lets the method
            // end without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at runtime, so the original Throwable is thrown
        // as is.
        throw (T) thrown;
    }
}
