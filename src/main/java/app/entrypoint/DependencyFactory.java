/*
 * Builds a content loader, a login referrer repository, a content router and a security object
 * from a shared component, with a fixed index picking the branch. Each call of invoke() builds
 * anew. Several collaborators are handed over as bound method references or as other factories
 * rather than as values. The receiving object therefore calls back into the downloader, the theme
 * check or the pipeline only when it needs them.
 */
package app.entrypoint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import app.core.DeviceInformation;
import app.login.LoginReferrerRepository;

import app.content.ContentLoader;
import content.ContentDownloader;

import environment.AppEnvironment;

import gateway.ActivityGateway;

import metadata.SecurityFactory;

import network.ClientFactory;

import requests.ContentRequestSpec;

import screens.ContentRouter;
import screens.ScreenContentViewModel;

import site.SiteConfig;

import state.NavigationState;

import ui.DarkTheme;

/**
 * Index 0 builds the content loader, 1 the login referrer repository, 2 the content router, and any other
 * index the security object from SecurityFactory.
 */
public final class DependencyFactory implements Function0<Object>, DeviceInformation {
    public final int switchIndex;
    public final EntryPointDependenciesImpl component;

    public DependencyFactory(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0: {
                EntryPointDependenciesImpl appComponent = this.component;
                CoroutineScope coroutineScope = appComponent.coroutineScope;
                AppEnvironment environment = appComponent.getEnvironment();
                ClientFactory clientFactory = (ClientFactory) appComponent.clientFactoryProvider.get();
                ActivityGateway activityGateway = (ActivityGateway) appComponent.activityGatewayProvider.get();
                ScreenContentViewModel screenContentViewModel =
                        (ScreenContentViewModel) appComponent.screenContentProvider.get();
                SiteConfig siteConfig = appComponent.getSiteConfig();
                ContentDownloader downloader = (ContentDownloader) appComponent.downloaderProvider.get();
                // startDownload is bound to the downloader fetched just above, so every download
                // the loader starts goes to that one instance.
                EntryPointDependenciesImpl.StartDownloadRef startDownloadRef = new EntryPointDependenciesImpl.StartDownloadRef(1, downloader,
                        ContentDownloader.class, "startDownload",
                        "startDownload(Lmodolabs/kurogo/content/WebContentRequest;)Z", 8);
                Function2 linkCallback = (Function2) appComponent.linkCallbackProvider.get();
                Context context = appComponent.appContext;
                // isDarkThemeOn is bound to the app context, so the theme is checked each time the
                // loader calls the reference, not once at build time.
                EntryPointDependenciesImpl.DarkThemeRef darkThemeRef = new EntryPointDependenciesImpl.DarkThemeRef(context, DarkTheme.class,
                        "isDarkThemeOn", "isDarkThemeOn(Landroid/content/Context;)Z", 1);
                return new ContentLoader(coroutineScope, environment, clientFactory, activityGateway,
                        screenContentViewModel, siteConfig, startDownloadRef, linkCallback, darkThemeRef);
            }

            case 1: {
                EntryPointDependenciesImpl appComponent = this.component;
                // MenuServiceFactory index 2 returns the request at the pipeline's current entry,
                // or null. The repository therefore reads the current request afresh each time it
                // invokes the factory.
                MenuServiceFactory currentRequestFactory = new MenuServiceFactory(appComponent, 2);
                return new LoginReferrerRepository(currentRequestFactory);
            }

            case 2: {
                EntryPointDependenciesImpl appComponent = this.component;
                NavigationState navigation = appComponent.getSettings().navigation;
                Flow<ContentRequestSpec> contentFlow = appComponent.getContentFlow();
                EntryPointDependenciesImpl.ContentUrlRef contentUrlRef = new EntryPointDependenciesImpl.ContentUrlRef(contentFlow);
                // OpenContentHandler index 1 opens menu content for a KgoUrl.
                OpenContentHandler menuContentHandler = new OpenContentHandler(appComponent, 1);
                // The router gets the settings' navigation state together with the content flow
                // wrapped in ContentUrlRef.
                return new ContentRouter(navigation, contentUrlRef, menuContentHandler);
            }

            default: {
                EntryPointDependenciesImpl appComponent = this.component;
                // Builds a new security object from the app context and the component's security
                // config on every call. ScreenServiceFactory reaches this branch by passing an
                // instance with index 3.
                return SecurityFactory.Companion.create(appComponent.appContext, appComponent.getSecurityConfig());
            }
        }
    }
}
