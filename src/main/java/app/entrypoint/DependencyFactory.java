package app.entrypoint;

import L4.h0_2;

import android.content.Context;

import auth.LoginStateSource;

import app.content.ContentLoader;
import content.Downloader;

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
 * Index 0 builds the content loader, 1 the login state source, 2 the content router, and any other
 * index the security object from SecurityFactory.
 */
public final class DependencyFactory implements B4.a_2 {
    public final int switchIndex;
    public final AppComponent component;

    public DependencyFactory(AppComponent component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object b() {
        switch (this.switchIndex) {
            case 0: {
                AppComponent appComponent = this.component;
                h0_2 coroutineScope = appComponent.coroutineScope;
                AppEnvironment environment = appComponent.getEnvironment();
                ClientFactory clientFactory = (ClientFactory) appComponent.clientFactoryProvider.get();
                ActivityGateway activityGateway = (ActivityGateway) appComponent.activityGatewayProvider.get();
                ScreenContentViewModel screenContentViewModel =
                        (ScreenContentViewModel) appComponent.screenContentProvider.get();
                SiteConfig siteConfig = appComponent.getSiteConfig();
                Downloader downloader = (Downloader) appComponent.downloaderProvider.get();
                AppComponent.StartDownloadRef startDownloadRef = new AppComponent.StartDownloadRef(1, downloader,
                        Downloader.class, "startDownload",
                        "startDownload(Lmodolabs/kurogo/content/WebContentRequest;)Z", 8);
                B4.p_2 linkCallback = (B4.p_2) appComponent.linkCallbackProvider.get();
                Context context = appComponent.appContext;
                // Bound to the application context, this reference checks the dark theme when the
                // loader calls it, so a theme change after build is still seen.
                AppComponent.DarkThemeRef darkThemeRef = new AppComponent.DarkThemeRef(context, DarkTheme.class,
                        "isDarkThemeOn", "isDarkThemeOn(Landroid/content/Context;)Z", 1);
                return new ContentLoader(coroutineScope, environment, clientFactory, activityGateway,
                        screenContentViewModel, siteConfig, startDownloadRef, linkCallback, darkThemeRef);
            }

            case 1: {
                AppComponent appComponent = this.component;
                // MenuServiceFactory index 2 yields the current pipeline request, or null when
                // there is none, each time the source asks for it.
                MenuServiceFactory currentRequestFactory = new MenuServiceFactory(appComponent, 2);
                return new LoginStateSource(currentRequestFactory);
            }

            case 2: {
                AppComponent appComponent = this.component;
                NavigationState navigation = appComponent.getSettings().navigation;
                O4.f_2<ContentRequestSpec> contentFlow = appComponent.getContentFlow();
                AppComponent.ContentUrlRef contentUrlRef = new AppComponent.ContentUrlRef(contentFlow);
                // ErrorHandler index 1 opens menu content for a KgoUrl.
                ErrorHandler errorHandler = new ErrorHandler(appComponent, 1);
                return new ContentRouter(navigation, contentUrlRef, errorHandler);
            }

            default: {
                AppComponent appComponent = this.component;
                // The security config is read once here, at build time.
                return SecurityFactory.Companion.create(appComponent.appContext, appComponent.getSecurityConfig());
            }
        }
    }
}
