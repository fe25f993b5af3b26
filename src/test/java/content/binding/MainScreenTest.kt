/*
 * Binds an ActivityModuleBinding to a MainViewModel through ConstraintViewModelBinder. It checks
 * that the action bar follows the toolbar view model and that the content follows a two-tab
 * TabbedContentViewModel. The view models are filled before binding. After each state change, the
 * main looper is idled so that collectors launched in the activity's lifecycleScope can apply it.
 */
package content.binding

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import databinding.ActivityModuleBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.SiteTheme
import toolbar.ToolbarViewModel
import welbemex.kurogo.R

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun mainScreenBindsToolbarAndTabs() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = ActivityModuleBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        // The title comes from a state flow, so the action bar should read Campus after the first
        // idle.
        val toolbar = ToolbarViewModel(titleState = MutableStateFlow("Campus"))
        val screen = MainViewModel(toolbar)
        val tabs = TabbedContentViewModel(flowOf(SiteTheme(backgroundColor = Color.RED)))
        // Login mode shows the sign-in message; the second tab's default mode does not.
        val signIn = NavigationViewModel().apply { liveViewModel.value = AuthViewModel(AuthMode.LoginMode.INSTANCE) }
        val splash = NavigationViewModel().apply { liveViewModel.value = AuthViewModel(AuthMode.DefaultMode.INSTANCE) }
        // Both tabs are set before the content is assigned, so the first binding already sees two
        // tabs with the first one shown.
        tabs.navigationViewModels.value = listOf(signIn, splash)
        screen.content.value = tabs

        ConstraintViewModelBinder().bind(activity.lifecycleScope, binding, screen)
        idle()

        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals("Campus", activity.supportActionBar!!.title)
        // The first tab shows its content: the sign-in splash with its message.
        val message = binding.content.findViewById<TextView>(R.id.message)
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals(activity.getString(R.string.login_message), message.text.toString())

        tabs.selectedIndex.value = 1
        idle()
        val tabContainer = binding.content.findViewById<ViewGroup>(R.id.container)
        // A single child means the second tab's view replaced the first's rather than being added
        // beside it.
        assertEquals(1, tabContainer.childCount)
        assertEquals(View.GONE, binding.content.findViewById<TextView>(R.id.message).visibility)

        // The binder must hide the action bar when the toolbar's own flow turns true.
        toolbar.toolbarHidden.value = true
        idle()
        assertFalse(activity.supportActionBar!!.isShowing)
    }

    /**
     * Runs every task queued on the main looper, where the binder's coroutines do their work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
