// Stand-in for Google Play services as app.telemetry.TelemetryClient reaches it under Robolectric.
// The client binds the start intent of the client-telemetry service; Robolectric answers that bind
// with this stand-in's service broker. The broker answers the client's getService call with the
// telemetry service binder, whose one-way call 1 (log) is recorded in [logged]. The tests install it;
// the app never does.
package stubs;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.common.internal.TelemetryData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.Shadows;

public final class PlayServicesStandIn {
    public static final String PACKAGE = "com.google.android.gms";
    public static final String START_ACTION = "com.google.android.gms.common.telemetry.service.START";
    static final String BROKER_DESCRIPTOR = "com.google.android.gms.common.internal.IGmsServiceBroker";
    static final String TELEMETRY_DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";
    static final int TRANSACTION_LOG = 1;

    /** What clients logged, in order. */
    public final List<TelemetryData> logged = Collections.synchronizedList(new ArrayList<>());

    private final TelemetryService telemetry = new TelemetryService();
    private final Broker broker = new Broker();

    /**
     * Makes [app]'s binds of the telemetry start intent (the action in Play services' package, the
     * intent the client falls back to when the dynamic lookup finds no provider) reach this stand-in.
     */
    public static PlayServicesStandIn install(Application app) {
        PlayServicesStandIn standIn = new PlayServicesStandIn();
        Intent start = new Intent(START_ACTION).setPackage(PACKAGE);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                start, new ComponentName(PACKAGE, PACKAGE + ".common.telemetry.service.TelemetryService"), standIn.broker);
        return standIn;
    }

    /** The service broker: a local binder, so the client calls it without parcelling. */
    private final class Broker extends Binder implements IGmsServiceBroker {
        Broker() {
            attachInterface(this, BROKER_DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** Status 0 (success) with the service binder; the client checks its descriptor before it wraps it. */
        @Override
        public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
            callbacks.onPostInitComplete(0, telemetry, null);
        }
    }

    /** The client-telemetry service. It has no local interface, so the client talks to it through its proxy. */
    private final class TelemetryService extends Binder {
        TelemetryService() {
            attachInterface(null, TELEMETRY_DESCRIPTOR);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_LOG) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(TELEMETRY_DESCRIPTOR);
            // A present parcelable comes as 1 followed by its fields.
            if (data.readInt() != 0) logged.add(TelemetryData.CREATOR.createFromParcel(data));
            return true;
        }
    }
}
