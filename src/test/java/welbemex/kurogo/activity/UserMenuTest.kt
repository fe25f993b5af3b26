/*
 * Opens the user menu from the toolbar's user-menu item on ModuleActivity and checks its name,
 * links and footer, closing it with back, and what tapped links and footers open. The server is
 * created but not started in the field, so a test can swap in a SiteServer over a changed copy of
 * the site before start() starts it and points siteUrl at it. The footer test edits index.json
 * inside a TemporaryFolder that the rule deletes after each test.
 */
package welbemex.kurogo.activity

import android.app.Dialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.intercept.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.SiteServer
import ui.PipelineStates
import welbemex.kurogo.R
import welbemex.kurogo.application.KurogoApplication
import java.io.File

/** The user menu as the toolbar's user-menu item opens it on the module screen, against the site stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserMenuTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Not started here: start() starts it, so a test can replace it first.
     */
    private var server = SiteServer()
    private val site get() = server.baseUrl()
    private val app get() = RuntimeEnvironment.getApplication() as KurogoApplication

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        KurogoApplication.siteUrl = null
    }

    @Test
    fun theUserMenuItemShowsTheUsersNameTheLinksAndTheFooterAndBackClosesIt() {
        val activity = start()
        val menu = openMenu(activity)
        assertEquals("guest", menu.findViewById<TextView>(R.id.userName).text)
        val links = menu.findViewById<ViewGroup>(R.id.links)
        // The links appear in the site's order, one TextView each.
        assertEquals(listOf("Your account", "Events"), (0 until links.childCount).map { (links.getChildAt(it) as TextView).text })
        assertEquals("Questions? Read the news", footer(menu).text.toString())
        menu.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(menu.isShowing)
        // Closed, the menu opens again.
        assertTrue(openMenu(activity) !== menu)
    }

    @Test
    fun aTappedLinkOpensItsPageInTheActiveTabAndClosesTheMenu() {
        val menu = openMenu(start())
        // The second link opens events/ in the active tab, index 0, and closes the menu.
        menu.findViewById<ViewGroup>(R.id.links).getChildAt(1).performClick()
        waitFor { shown() == "${site}events/" }
        assertEquals(0, app.dependencies.contentPipelineController.pipelineStateFlow.value.activePipelineIndex)
        assertFalse(menu.isShowing)
    }

    @Test
    fun aTappedFooterOpensItsUrl() {
        val menu = openMenu(start())
        footer(menu).performClick()
        waitFor { shown() == "${site}news/" }
        assertFalse(menu.isShowing)
    }

    @Test
    fun aFooterWithNoUrlIsNotClickableAndATapDoesNothing() {
        // copyRecursively with overwrite true copies the site into the rule's fresh folder.
        val root = folder.newFolder().also { File("stubs/site").copyRecursively(it, true) }
        val index = File(root, "index.json")
        // With the footer's url removed, the footer stays in the menu but cannot be clicked.
        index.writeText(JSONObject(index.readText()).apply { getJSONObject("userMenu").getJSONObject("footer").remove("url") }.toString())
        // Port 0 takes any free port; start() starts this server and points siteUrl at it.
        server = SiteServer(root.toPath(), 0)
        val menu = openMenu(start())
        assertFalse(footer(menu).isClickable)
        footer(menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(menu.isShowing)
        // The tap neither closed the menu nor left the home page.
        assertEquals("${site}home/", shown())
    }

    /** Starts the module screen on an online device, as StartApp does, and waits for the user-menu item. */
    private fun start(): ModuleActivity {
        server.start()
        KurogoApplication.siteUrl = site
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) }
        // Gives the active network the internet capability, so the screen starts online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        // The user-menu item must be in the options menu before it can be clicked.
        waitFor { shown() == "${site}home/" && shadowOf(activity).optionsMenu?.findItem(R.id.user_menu) != null }
        return activity
    }

    private fun openMenu(activity: ModuleActivity): Dialog {
        shadowOf(activity).clickMenuItem(R.id.user_menu)
        // Waits for a showing dialog that has the footer view, which marks it as the user menu.
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<TextView>(R.id.textView) != null } == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun footer(menu: Dialog) = menu.findViewById<TextView>(R.id.textView)

    private fun shown() = PipelineStates.currentEntry(app.dependencies.contentPipelineController.pipelineStateFlow.value)?.currentUrl()?.getUrl()
}
