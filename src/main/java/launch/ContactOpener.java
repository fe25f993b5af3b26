package launch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import logging.Logger;

/**
 * Opens the dialer with a contact's phone number.
 */
public final class ContactOpener {
    private ContactOpener() {
    }

    /**
     * Returns false when no app can dial. The context may be the application context, so the
     * activity is started in a new task.
     */
    public static boolean openContact(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone == null ? "" : phone, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.INSTANCE.warn("no app to open contact " + phone);
            return false;
        }
    }
}
