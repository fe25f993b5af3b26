/*
 * Builds screen and splash presenters, or returns provider and navigator values, from a component
 * held as a plain Object. For any index above 3 it instead sends an HTTP/2 ping on an OkHttp
 * connection. The source is cast inside each branch, so one class can serve both kinds of
 * callback. Indices 2 and 3 build nothing and return what the provider or navigator state holds at
 * the time of the call.
 */
package app.entrypoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

import java.io.IOException;

import content.LinkOpener;

import gateway.ActivityGateway;

import screens.ScreenContentViewModel;
import screens.ScreenHandler;

import splash.SplashPresenter;

/**
 * source must be an EntryPointDependenciesImpl for indices 0 to 3 and an Http2Connection for any other index. A mismatched
 * pairing fails with ClassCastException.
 */
public final class LazyServiceFactory implements Function0<Object> {
    public final int switchIndex;
    public final Object source;

    public LazyServiceFactory(Object source, int switchIndex) {
        this.switchIndex = switchIndex;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0: {
                EntryPointDependenciesImpl appComponent = (EntryPointDependenciesImpl) this.source;
                // The link opener is fetched from its provider now and bound into OpenLinkRef.
                // ScreenCallback and ScreenTask keep the component itself and reach it later.
                return new ScreenContentViewModel(appComponent.coroutineScope, appComponent.getEnvironment(),
                        appComponent.getActivityLifecycleMonitor(), appComponent.sessionChannel,
                        (ActivityGateway) appComponent.activityGatewayProvider.get(), appComponent.getContentFlow(),
                        appComponent.screenEvents, appComponent.screenState,
                        new EntryPointDependenciesImpl.OpenLinkRef(1, appComponent.linkOpenerProvider.get(),
                                LinkOpener.class, "open", "open(Ljava/lang/String;)V", 0),
                        new ScreenCallback(appComponent), new EntryPointDependenciesImpl.ScreenTask(appComponent),
                        appComponent.getDeviceInfo());
            }

            case 1: {
                EntryPointDependenciesImpl appComponent = (EntryPointDependenciesImpl) this.source;
                // ScreenHandler index 1 and SplashHandler index 0 give the presenter its two
                // callbacks into the component.
                return new SplashPresenter(appComponent.coroutineScope, new ScreenHandler(appComponent, 1),
                        new SplashHandler(appComponent, 0));
            }

            case 2:
                return ((EntryPointDependenciesImpl) this.source).appServicesProvider.get();

            case 3:
                // getValue() returns only the navigator's current value, a snapshot that later
                // navigator changes do not update.
                return ((EntryPointDependenciesImpl) this.source).getScreenModel().navigator.getValue();

            default: {
                Http2Connection connection = (Http2Connection) this.source;
                try {
                    // An IOException is not rethrown. It is reported through close$okhttp with
                    // PROTOCOL_ERROR as both codes, and invoke() still returns Unit.INSTANCE.
                    connection.getWriter().ping(false, Http2Connection.DEGRADED_PING, 0);
                } catch (IOException exception) {
                    ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                    connection.close$okhttp(errorCode, errorCode, exception);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
