package app.viewmodel

import app.content.NavigationItem
import kotlinx.coroutines.flow.Flow

/** One menu item at [index] of the bottom navigation, with its badges. */
class MenuItemViewModel(
    @JvmField val index: Int,
    @JvmField val item: NavigationItem,
    @JvmField val badgeFlow: Flow<*>,
)
