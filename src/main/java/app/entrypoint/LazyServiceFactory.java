package app.entrypoint;

import java.io.IOException;

import content.LinkOpener;

import gateway.ActivityGateway;

import navigation.Navigator;

import screens.ScreenContentViewModel;
import screens.ScreenHandler;

import services.AppServices;

import splash.SplashPresenter;

/**
 * source must be an AppComponent for indices 0 to 3 and a j6.m_2 for any other index. A mismatched
 * pairing fails with ClassCastException.
 */
public final class LazyServiceFactory implements B4.a_2 {
    public final int switchIndex;
    public final Object source;

    public LazyServiceFactory(Object source, int switchIndex) {
        this.switchIndex = switchIndex;
        this.source = source;
    }

    @Override
    public final Object b() {
        switch (this.switchIndex) {
            case 0: {
                AppComponent appComponent = (AppComponent) this.source;
                return new ScreenContentViewModel(appComponent.coroutineScope, appComponent.getEnvironment(),
                        appComponent.getActivityLifecycleMonitor(), appComponent.sessionChannel,
                        (ActivityGateway) appComponent.activityGatewayProvider.get(), appComponent.getContentFlow(),
                        appComponent.screenEvents, appComponent.screenState,
                        new AppComponent.OpenLinkRef(1, (LinkOpener) appComponent.linkOpenerProvider.get(),
                                LinkOpener.class, "open", "open(Ljava/lang/String;)V", 0),
                        new ScreenCallback(appComponent), new AppComponent.ScreenTask(appComponent, null),
                        appComponent.getDeviceInfo());
            }

            case 1: {
                AppComponent appComponent = (AppComponent) this.source;
                return new SplashPresenter(appComponent.coroutineScope, new ScreenHandler(appComponent, 1),
                        new SplashHandler(appComponent, 0));
            }

            case 2:
                return (AppServices) ((AppComponent) this.source).appServicesProvider.get();

            case 3:
                return (Navigator) ((AppComponent) this.source).getScreenModel().navigator.getValue();

            default: {
                j6.m_2 connection = (j6.m_2) this.source;
                try {
                    // An IOException is not rethrown. It is reported through connection.a with
                    // PROTOCOL_ERROR as both codes, and b() still returns o4.m_2.a.
                    connection.z.o(2, 0, false);
                } catch (IOException exception) {
                    j6.b_2 errorCode = j6.b_2.PROTOCOL_ERROR;
                    connection.a(errorCode, errorCode, exception);
                }
                return o4.m_2.a;
            }
        }
    }
}
