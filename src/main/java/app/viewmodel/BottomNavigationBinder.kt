package app.viewmodel

import android.view.Menu
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.viewbinding.ViewBinding
import app.databinding.BottomNavigationBinding
import app.navigation.TabBadge
import binder.FlowBindings
import binder.ViewModelBinder
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the bottom navigation's items, each with its badge (a number, or none), and marks the
 * active tab's. A tap on an enabled item, the shown one too, goes to the item's click with its menu item.
 */
class BottomNavigationBinder : ViewModelBinder {
    override fun bind(coroutineScope: CoroutineScope, binding: ViewBinding, viewModel: ViewModel) {
        val view = (binding as BottomNavigationBinding).root
        val model = viewModel as BottomNavigationViewModel
        // The latest badges, in item order; shown on the items the menu holds, again when the items change.
        var badges: List<Any?> = emptyList()
        val showBadges = {
            badges.forEachIndexed { index, badge ->
                if (view.menu.findItem(index) == null) return@forEachIndexed
                if (badge is TabBadge.Count) view.getOrCreateBadge(index).number = badge.count else view.removeBadge(index)
            }
        }
        FlowBindings.collectValues(model.state.items, coroutineScope) { items ->
            view.menu.clear()
            // The view holds at most maxItemCount items; tabs beyond them get none.
            items.take(view.maxItemCount).forEach { item ->
                view.menu.add(Menu.NONE, item.index, item.index, item.title).also { menuItem -> item.iconRes?.let(menuItem::setIcon) }
            }
            showBadges()
            val click = { index: Int -> items[index].enabled.also { if (it) items[index].onClick(model.state.menuItems.value!![index]) } }
            view.setOnItemSelectedListener { click(it.itemId) }
            view.setOnItemReselectedListener { click(it.itemId) }
        }
        FlowBindings.collectLatest(model.state.badges.asFlow(), coroutineScope) { latest ->
            latest.asFlow().collect { badges = it; showBadges() }
        }
        FlowBindings.collectValues(model.activeTab.activeTabIndex, coroutineScope) { view.menu.findItem(it)?.isChecked = true }
    }
}
