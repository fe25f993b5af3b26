package content.binding

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import app.navigation.BackButton
import databinding.ActivityModuleBinding
import toolbar.ToolbarState
import welbemex.kurogo.R

/**
 * Shows the toolbar (the activity's action bar) with a state's title, or hides it for null. The
 * toolbar's up button runs the state's back button.
 */
class ConstraintEventBlock(
    private val binding: ActivityModuleBinding,
    @Suppress("unused") private val binder: ConstraintViewModelBinder,
) : suspend (ToolbarState?) -> Unit {
    override suspend fun invoke(p1: ToolbarState?) {
        val activity = binding.root.context as? AppCompatActivity ?: return
        val bar = activity.supportActionBar ?: return
        if (p1 == null) {
            bar.hide()
        } else {
            bar.title = p1.title
            bar.show()
        }
        (binding.root.getTag(R.id.screen) as? MenuProvider)?.let(activity::removeMenuProvider)
        val button = p1?.navigationButton as? BackButton ?: return
        val upButton = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId != android.R.id.home) return false
                button.onClick()
                return true
            }
        }
        binding.root.setTag(R.id.screen, upButton)
        activity.addMenuProvider(upButton)
    }
}
