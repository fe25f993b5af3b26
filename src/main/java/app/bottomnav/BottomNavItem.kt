package app.bottomnav

import app.viewmodel.MenuItemViewModel

/** One bottom-navigation item; the icons are null for an unknown icon name. */
data class BottomNavItem(
    val index: Int,
    val id: String,
    val title: String?,
    val iconRes: Int?,
    val selectedIconRes: Int?,
    val onClick: (MenuItemViewModel) -> Unit,
) {
    /** False while the screen is reset; the item then takes no taps. */
    @Volatile
    var enabled: Boolean = true
}
