/*
 * Checks the settings screen as the app opens it through its kgonative:viewinsettings link: the
 * version and name summaries, and the background-logging switch that schedules and cancels a
 * five-day unique timeout work. A last test runs that timeout worker directly and expects it to
 * turn the switch's preference off. Each test gets a WorkManager built for the current application
 * in setUp, and the main looper is idled by hand so posted work runs.
 */
package welbemex.kurogo.fragment

import android.os.Looper
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.content.ContentRequest
import app.intercept.HttpRequest
import content.urlscheme.NativeUrlSchemeHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import routing.UrlRouter
import welbemex.kurogo.R
import welbemex.kurogo.activity.SettingsActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use resolves through the delegate installed in setUp for this test's
     * application.
     */
    private val work get() = WorkManager.getInstance(app)

    @Before
    fun setUp() {
        // The tests share one process, each with a new app: give this app the WorkManager of its own
        // process (the app's configuration), and the process names Robolectric leaves unset, without
        // which WorkManager runs no work.
        app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.packageName)
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().build()))
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Follows the app's kgonative:viewinsettings link to the settings screen. */
    private fun openSettings(): SettingsFragment {
        val route = UrlRouter.parse("kgonative:viewinsettings")!!
        // The handler posts to the main dispatcher, so idle() must run before the started intent
        // is there.
        NativeUrlSchemeHandler(CoroutineScope(Dispatchers.Main), null, null).handle(ContentRequest(route, HttpRequest(route.getUrl())))
        idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        // single() fails if the activity holds no fragment or more than one.
        return activity.supportFragmentManager.fragments.single() as SettingsFragment
    }

    private fun SettingsFragment.preference(key: Int) = findPreference<Preference>(getString(key))!!

    /**
     * The switch's work is enqueued under this unique name, so at most one timeout is listed at a
     * time.
     */
    private fun timeouts() = work.getWorkInfosForUniqueWork("LoggingTimeoutWorker").get()

    @Test
    fun settingsOpenFromTheAppWithVersionAndName() {
        val settings = openSettings()
        // The manifest's meta-data, as the build sets no identifier of its own.
        assertEquals("1.0 (build 1)", settings.preference(R.string.preference_app_version_key).summary)
        assertEquals("Kurogo 1.0", settings.preference(R.string.preference_app_name_key).summary)
    }

    @Test
    fun theSwitchSchedulesTheFiveDayTimeoutAndCancelsIt() {
        val switch = openSettings().preference(R.string.preference_handle_background_logs_key) as SwitchPreferenceCompat
        switch.performClick()
        val timeout = timeouts().single()
        assertEquals(WorkInfo.State.ENQUEUED, timeout.state)
        // Five days is 432,000,000 milliseconds.
        assertEquals(TimeUnit.DAYS.toMillis(5), timeout.initialDelayMillis)
        switch.performClick()
        // Still a single entry: switching off cancels the same work rather than adding another.
        assertEquals(WorkInfo.State.CANCELLED, timeouts().single().state)
    }

    @Test
    fun theTimeoutWorkerTurnsTheSwitchOff() {
        val key = app.getString(R.string.preference_handle_background_logs_key)
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // commit() writes at once, so the worker sees the switch on.
        preferences.edit().putBoolean(key, true).commit()
        val run = OneTimeWorkRequest.from(SettingsFragment.LoggingTimeoutWorker::class.java)
        work.enqueue(run).result.get()
        // Polls for up to 10 seconds, idling the main looper on each pass, and fails with
        // IllegalStateException if the work never succeeds.
        val end = System.currentTimeMillis() + 10_000
        while (work.getWorkInfoById(run.id).get()?.state != WorkInfo.State.SUCCEEDED) {
            check(System.currentTimeMillis() < end) { "the worker did not run" }
            idle()
            Thread.sleep(10)
        }
        // The default true means only a stored false passes.
        assertFalse(preferences.getBoolean(key, true))
    }
}
