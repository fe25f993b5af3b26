package storage;

import android.content.Context;
import android.content.SharedPreferences;

import welbemex.kurogo.application.KurogoApplication;

/**
 * The preferences file that holds the encrypted login tokens and their IVs.
 */
public final class Prefs {
    private static final String FILE_NAME = "login_tokens";

    private Prefs() {
    }

    public static SharedPreferences get() {
        return KurogoApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
