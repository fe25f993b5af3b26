package config;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.json.JSONObject;

import welbemex.kurogo.application.KurogoApplication;

/**
 * App-wide copies of the site's current responses, and the app's global preferences. An app
 * switch sets the responses back to null.
 */
public final class AppConfig {
    public static JSONObject currentConfig;
    public static JSONObject currentSite;
    public static JSONObject currentMenus;
    public static JSONObject currentHello;

    private AppConfig() {
    }

    /** The app's default preferences, the file the settings screen writes too. */
    public static SharedPreferences getGlobalPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(KurogoApplication.appContext);
    }
}
