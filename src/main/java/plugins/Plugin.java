package plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A native plugin: the module name that routes to it and the activity that shows it.
 */
public final class Plugin {
    public final String name;
    public final Class<? extends Activity> activityClass;

    public Plugin(String name, Class<? extends Activity> activityClass) {
        this.name = name;
        this.activityClass = activityClass;
    }

    /**
     * The plugin activity gets the requested URL as its "url" extra.
     */
    public final Intent intent(Context context, String url) {
        return new Intent(context, this.activityClass).putExtra("url", url);
    }
}
