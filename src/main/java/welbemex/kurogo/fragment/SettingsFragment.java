package welbemex.kurogo.fragment;

import work.SingleTaskRequest;

import workimpl.WorkScheduler;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.b_2;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import prefscore.PrefsInflater;
import prefscore.PrefsManager;

import welbemex.kurogo.R;
import welbemex.kurogo.application.KurogoApplication;

import util.WorkToggleListener;

/**
 * Settings preference fragment.
 */
public final class SettingsFragment extends b_2 {
    public String rootKey;

    @Override
    public void A() {
        G_3 = true;
        PrefsManager preferenceManager = a0;
        if (preferenceManager == null) {
            // Preferences cannot be inflated without the manager.
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = f();
        // Inflation runs with noCommit set. Any pending editor is applied once afterwards, and the
        // flag is cleared again.
        preferenceManager.noCommit = true;
        PrefsInflater prefsInflater = new PrefsInflater(context, preferenceManager);
        XmlResourceParser parser = context.getResources().getXml(R.xml.settings);
        PreferenceScreen tmpScreen;
        try {
            tmpScreen = (PreferenceScreen) prefsInflater.inflate(parser);
        } finally {
            // Closed even when inflation throws.
            parser.close();
        }
        Preference root = tmpScreen;
        root.k(preferenceManager);
        SharedPreferences.Editor editor = preferenceManager.editor;
        if (editor != null) {
            editor.apply();
        }
        preferenceManager.noCommit = false;

        Preference preference;
        // A null rootKey shows the whole inflated screen. A non-null key must name a
        // PreferenceScreen inside it, or this throws IllegalArgumentException.
        if (this.rootKey != null) {
            preference = tmpScreen.z(this.rootKey);
            if (!(preference instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + this.rootKey + " is not a PreferenceScreen");
            }
        } else {
            preference = tmpScreen;
        }

        PreferenceScreen preferenceScreen = (PreferenceScreen) preference;
        PrefsManager preferenceManager2 = a0;
        PreferenceGroup preferenceGroup = preferenceManager2.screen;
        // Nothing happens when the same screen is set again. Otherwise the old group's n() runs
        // before it is replaced.
        if (preferenceScreen != preferenceGroup) {
            if (preferenceGroup != null) {
                preferenceGroup.n();
            }
            preferenceManager2.screen = preferenceScreen;
            if (preferenceScreen != null) {
                c0 = true;
                if (d0) {
                    Handler handler = f0;
                    // Only one message 1 is kept queued, however often the screen changes.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }

        Preference backgroundLogsPreference = a(j(R.string.preference_handle_background_logs_key));
        final SwitchPreferenceCompat switchPreference = backgroundLogsPreference instanceof SwitchPreferenceCompat ? (SwitchPreferenceCompat) backgroundLogsPreference : null;
        if (switchPreference != null) {
            SingleTaskRequest.Builder requestBuilder = new SingleTaskRequest.Builder(LoggingTimeoutWorker.class);
            // The initial delay is 5 days, which is 432,000,000 ms.
            requestBuilder.spec.initialDelay = TimeUnit.DAYS.toMillis(5L);
            // Guards against the current time plus the delay overflowing a long. With 432,000,000
            // ms this only trips for a clock close to Long.MAX_VALUE.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= requestBuilder.spec.initialDelay) {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
            }
            SingleTaskRequest workRequest = requestBuilder.build();
            WorkScheduler workScheduler = WorkScheduler.getInstance(I());
            // The switch's listener gets the scheduler and the one-off request together, so
            // toggling can act on that request.
            switchPreference.h = new WorkToggleListener(workScheduler, workRequest);
        }

        Preference a_appVersion = a(j(R.string.preference_app_version_key));
        if (a_appVersion != null) {
            // The trimmed build identifier is used when set. When it is null or empty, the summary
            // comes from application meta-data, and stays null if the package info or the entry is
            // missing.
            String version = KurogoApplication.buildIdentifier;
            if (TextUtils.isEmpty(version)) {
                Bundle metaData = null;
                try {
                    metaData = KurogoApplication.appContext.getPackageManager()
                            .getApplicationInfo(KurogoApplication.appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
                } catch (PackageManager.NameNotFoundException ignored) {
                    // Without package info the summary stays empty
                }
                version = metaData != null ? metaData.getString("TelcharBuildIdentifier") : null;
            } else {
                version = version.trim();
            }
            a_appVersion.w(version);
        }

        Preference a_appName = a(j(R.string.preference_app_name_key));
        if (a_appName != null) {
            // This follows the same fallback as the version above: the trimmed versionName first,
            // then the application meta-data entry, otherwise null.
            String app = KurogoApplication.versionName;
            if (TextUtils.isEmpty(app)) {
                Bundle metaData = null;
                try {
                    metaData = KurogoApplication.appContext.getPackageManager()
                            .getApplicationInfo(KurogoApplication.appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
                } catch (PackageManager.NameNotFoundException ignored) {
                    // Without package info the summary stays empty
                }
                app = metaData != null ? metaData.getString("AppVersionName") : null;
            } else {
                app = app.trim();
            }
            a_appName.w(app);
        }
    }

    @Override
    public void R(String rootKey) {
        // A null key is ignored, so a previously set rootKey stays in effect.
        if (rootKey != null) {
            this.rootKey = rootKey;
        }
    }

    /**
     * Switches the background logging preference off again.
     */
    public static final class LoggingTimeoutWorker extends Worker {
        public LoggingTimeoutWorker(Context context, WorkerParameters workerParameters) {
            super(context, workerParameters);
        }

        @Override
        public ListenableWorker.a_2.c_2 h() {
            Context context = this.d;
            // Writes false into the app's default preferences file (package name plus
            // "_preferences", private mode), under the same key the switch reads. The write is
            // applied asynchronously, and the worker always reports success.
            context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit().putBoolean(context.getString(R.string.preference_handle_background_logs_key), false).apply();
            return new ListenableWorker.a_2.c_2();
        }
    }
}
