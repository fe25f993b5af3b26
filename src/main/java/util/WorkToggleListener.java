package util;

import androidx.preference.Preference;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Change listener of the background-logs switch: switching it on schedules the one-off timeout
 * request, switching it off cancels it.
 */
public final class WorkToggleListener implements Preference.OnPreferenceChangeListener {
    // One name for the timeout, so a later switch-on replaces the earlier request.
    private static final String WORK_NAME = "LoggingTimeoutWorker";

    private final WorkManager workManager;
    private final OneTimeWorkRequest request;

    public WorkToggleListener(WorkManager workManager, OneTimeWorkRequest request) {
        this.workManager = workManager;
        this.request = request;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (Boolean.TRUE.equals(newValue)) {
            workManager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
        } else {
            workManager.cancelUniqueWork(WORK_NAME);
        }
        // The switch always stores the new value.
        return true;
    }
}
