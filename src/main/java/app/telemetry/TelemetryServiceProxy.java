package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

/**
 * Binder proxy of the client-telemetry service that TelemetryClient connects to. log() is the
 * service's one-way call 1.
 */
public final class TelemetryServiceProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public TelemetryServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public void log(TelemetryData data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(this.descriptor);
            // A present parcelable is written as 1 followed by its fields.
            parcel.writeInt(1);
            data.writeToParcel(parcel, 0);
            this.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }
}
