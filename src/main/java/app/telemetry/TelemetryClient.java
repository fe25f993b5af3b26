package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import a2.c_2;

import c2.z_2;

import d2.d_2;
import d2.g_2;
import d2.q_2;

import app.telemetry.a_2;

import p2.f_2;

/**
 * Client for the service interface named in v(), reached through the start action returned by w().
 */
public final class TelemetryClient extends g_2 {
    public final q_2 options;

    public TelemetryClient(Context context, Looper looper, d_2 clientSettings, q_2 clientOptions, z_2 connectionCallbacks, z_2 connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener, 0);
        this.options = clientOptions;
    }

    @Override
    public final int g() {
        return 203400000;
    }

    @Override
    public final IInterface q(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return queryLocalInterface instanceof a_2 ? (a_2) queryLocalInterface : new a_2(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final c_2[] s() {
        return f_2.b;
    }

    @Override
    public final Bundle t() {
        // The bundle is always empty. getClass only makes a null options throw here.
        Bundle bundle = new Bundle();
        this.options.getClass();
        return bundle;
    }

    @Override
    public final String v() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String w() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean x() {
        return true;
    }
}
