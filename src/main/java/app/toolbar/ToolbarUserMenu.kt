package app.toolbar

import app.badge.BadgeConfiguration
import app.usermenu.UserMenuAction

/** The toolbar's user menu: the user's name, the icon (a drawable or an image URL), its badge and its action. */
data class ToolbarUserMenu(
    val name: String?,
    val icon: Icon,
    val badgeConfiguration: BadgeConfiguration,
    val action: UserMenuAction,
) {
    data class Icon(val drawableResId: Int, val imageUrl: String?)
}
