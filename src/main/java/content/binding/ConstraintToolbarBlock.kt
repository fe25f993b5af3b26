package content.binding

import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import app.navigation.BackButton
import badge.BadgeState
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import databinding.ActivityModuleBinding
import display.SiteImages
import toolbar.ToolbarState
import welbemex.kurogo.R

/**
 * Shows the toolbar (the activity's action bar) with a state's title, or hides it for null. The
 * toolbar's up button runs the state's back button; its user-menu action opens the user menu,
 * shown with the user's image when the site gives one.
 */
class ConstraintToolbarBlock(
    private val binding: ActivityModuleBinding,
    @Suppress("unused") private val binder: ConstraintViewModelBinder,
) : suspend (ToolbarState?) -> Unit {
    private var imageUrl: String? = null
    private var userImage: Drawable? = null

    override suspend fun invoke(state: ToolbarState?) {
        val activity = binding.root.context as? AppCompatActivity ?: return
        val bar = activity.supportActionBar ?: return
        if (state == null) {
            bar.hide()
        } else {
            bar.title = state.title
            bar.show()
        }
        // The user's image is fetched when its URL changes, as the toolbar logo is, and kept otherwise.
        val url = state?.userMenu?.icon?.imageUrl
        if (url != null && url != imageUrl) {
            userImage = SiteImages.fetch(activity, url)
            imageUrl = url
        }
        val image = userImage.takeIf { url != null }
        (binding.root.getTag(R.id.screen) as? MenuProvider)?.let(activity::removeMenuProvider)
        val button = state?.navigationButton as? BackButton
        val userMenu = state?.userMenu
        if (button == null && userMenu == null) return
        // The user menu's badge, as its configuration gives it: a number, or none.
        val badge = binding.root.getTag(R.id.user_menu) as? BadgeDrawable ?: BadgeDrawable.create(activity).also { binding.root.setTag(R.id.user_menu, it) }
        val count = userMenu?.badgeConfiguration?.state as? BadgeState.Count
        badge.isVisible = count != null
        count?.let { badge.number = it.count }
        val toolbarMenu = object : MenuProvider {
            // The user menu is the toolbar's action: its icon, with the user's name as its title.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                if (userMenu == null) return
                val item = menu.add(Menu.NONE, R.id.user_menu, Menu.NONE, userMenu.name)
                if (image != null) item.setIcon(image) else item.setIcon(userMenu.icon.drawableResId)
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }

            // The badge goes on the item's view, which the toolbar has once the menu is prepared.
            override fun onPrepareMenu(menu: Menu) {
                if (userMenu != null) BadgeUtils.attachBadgeDrawable(badge, activity.findViewById<Toolbar>(R.id.action_bar), R.id.user_menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when {
                    menuItem.itemId == android.R.id.home && button != null -> button.onClick()
                    menuItem.itemId == R.id.user_menu && userMenu != null -> userMenu.action()
                    else -> return false
                }
                return true
            }
        }
        binding.root.setTag(R.id.screen, toolbarMenu)
        activity.addMenuProvider(toolbarMenu)
    }
}
