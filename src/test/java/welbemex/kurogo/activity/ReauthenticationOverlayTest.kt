/*
 * Checks that, with the app lock's activeLock set, a focus loss on ModuleActivity puts the auth
 * overlay in AppLockMode and makes the overlay view visible.
 */
package welbemex.kurogo.activity

import android.os.Looper
import android.view.View
import content.binding.AuthMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welbemex.kurogo.R
import welbemex.kurogo.application.KurogoApplication

@RunWith(RobolectricTestRunner::class)
class ReauthenticationOverlayTest {

    @After
    fun tearDown() {
        // Stops Koin so the next test's application can start it again.
        stopKoin()
    }

    @Test
    fun losingFocusWhileTheAppIsLockedShowsTheOverlay() {
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        // The app lock asks again for the user: reauthentication is required.
        KurogoApplication.instance.dependencies.appLockManager.session().activeLock.value = System.currentTimeMillis()
        activity.onWindowFocusChanged(false)
        // Idles the main looper so work queued by the focus change runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AuthMode.AppLockMode.INSTANCE, activity.viewModel.screenViewModel.authOverlay.value?.mode)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.overlay).visibility)
    }
}
