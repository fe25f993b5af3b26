package device;

import android.content.Context;

/** The device facts the content screens get, read from the application context. */
public final class DeviceInfo {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }
}
