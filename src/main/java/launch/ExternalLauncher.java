package launch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import logging.Logger;

/**
 * Opens a URL in whatever app outside this one handles it.
 */
public final class ExternalLauncher {
    private ExternalLauncher() {
    }

    /**
     * Returns false when the path is missing or no app takes it.
     */
    public static boolean open(Context context, String path) {
        if (path == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.INSTANCE.warn("no app to open " + path);
            return false;
        }
    }
}
