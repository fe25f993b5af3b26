/*
 * Shows the settings screen and fills in two read-only summaries. onCreatePreferences only records
 * the root key, and onResume inflates the settings XML from that key each time the fragment
 * resumes, then gives the background-logs switch a WorkToggleListener holding a delayed one-time
 * request for LoggingTimeoutWorker. The version and app-name summaries each come from a
 * KurogoApplication static field, trimmed, or else from a string entry in the application's
 * manifest meta-data. The nested worker writes false for the background-logs key into the default
 * shared preferences file.
 */
package welbemex.kurogo.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import welbemex.kurogo.R;
import welbemex.kurogo.application.KurogoApplication;

import util.WorkToggleListener;

/**
 * Settings preference fragment.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * Stays null until onCreatePreferences receives a non-null key; with null,
     * setPreferencesFromResource inflates from the root of the XML.
     */
    public String rootKey;

    @Override
    public void onResume() {
        super.onResume();
        // Inflating here rather than in onCreatePreferences rebuilds the hierarchy on each resume,
        // so the listener and summaries below are set on fresh Preference objects every time.
        setPreferencesFromResource(R.xml.settings, this.rootKey);

        Preference backgroundLogsPreference = findPreference(getString(R.string.preference_handle_background_logs_key));
        final SwitchPreferenceCompat switchPreference = backgroundLogsPreference instanceof SwitchPreferenceCompat ? (SwitchPreferenceCompat) backgroundLogsPreference : null;
        if (switchPreference != null) {
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(LoggingTimeoutWorker.class);
            // The worker cannot run until five days after the request is enqueued; a new request
            // is built on every resume.
            requestBuilder.setInitialDelay(5L, TimeUnit.DAYS);
            OneTimeWorkRequest workRequest = requestBuilder.build();
            WorkManager workScheduler = WorkManager.getInstance(requireActivity());
            switchPreference.setOnPreferenceChangeListener(new WorkToggleListener(workScheduler, workRequest));
        }

        Preference appVersionPreference = findPreference(getString(R.string.preference_app_version_key));
        if (appVersionPreference != null) {
            String version = KurogoApplication.buildIdentifier;
            // A null or empty field falls back to the manifest meta-data; a missing package,
            // missing meta-data or missing entry all leave the summary null.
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
            appVersionPreference.setSummary(version);
        }

        Preference appNamePreference = findPreference(getString(R.string.preference_app_name_key));
        if (appNamePreference != null) {
            String versionName = KurogoApplication.versionName;
            if (TextUtils.isEmpty(versionName)) {
                Bundle metaData = null;
                try {
                    metaData = KurogoApplication.appContext.getPackageManager()
                            .getApplicationInfo(KurogoApplication.appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
                } catch (PackageManager.NameNotFoundException ignored) {
                    // Without package info the summary stays empty
                }
                versionName = metaData != null ? metaData.getString("AppVersionName") : null;
            } else {
                versionName = versionName.trim();
            }
            appNamePreference.setSummary(versionName);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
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
        public ListenableWorker.Result doWork() {
            Context context = getApplicationContext();
            // The file name is the package name plus "_preferences", the file androidx
            // PreferenceManager uses by default, so the switch reads false the next time the
            // settings are inflated.
            context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean(context.getString(R.string.preference_handle_background_logs_key), false).apply();
            return ListenableWorker.Result.success();
        }
    }
}
