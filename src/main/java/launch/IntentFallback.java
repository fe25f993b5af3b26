package launch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * What to open when no activity takes an intent: URL's intent: its browser_fallback_url, else the
 * store page of the intent's package.
 */
public final class IntentFallback {
    public final Intent intent;
    public final Context context;
    public final String intentUrl;

    public IntentFallback(Intent intent, Context context, String intentUrl) {
        this.intent = intent;
        this.context = context;
        this.intentUrl = intentUrl;
    }

    /**
     * Throws ActivityNotFoundException when there is no fallback or nothing opens it.
     */
    public final void openFallback() {
        Uri target;
        String fallbackUrl = this.intent.getStringExtra("browser_fallback_url");
        if (fallbackUrl != null) {
            target = Uri.parse(fallbackUrl);
        } else if (this.intent.getPackage() != null) {
            target = Uri.parse("market://details?id=" + this.intent.getPackage());
        } else {
            throw new ActivityNotFoundException("No fallback for " + this.intentUrl);
        }
        Intent view = new Intent(Intent.ACTION_VIEW, target);
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(view);
    }
}
