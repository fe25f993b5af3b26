/*
 * Maps the site's navigation icon names to built-in Android drawables. Each name uses the same
 * drawable for its plain and selected icons.
 */
package app.viewmodel

/** Menu icons by the icon names the site's navigation uses. */
object MenuIcons {
    /**
     * Names missing from this map get no entry, so a lookup for them returns null.
     */
    @JvmField
    val BY_NAME: Map<String, MenuIcon> = mapOf(
        "home" to android.R.drawable.ic_menu_myplaces,
        "news" to android.R.drawable.ic_menu_agenda,
        "calendar" to android.R.drawable.ic_menu_my_calendar,
        "map" to android.R.drawable.ic_menu_mapmode,
        "search" to android.R.drawable.ic_menu_search,
        "messaging" to android.R.drawable.ic_dialog_email,
        "info" to android.R.drawable.ic_menu_info_details,
        "settings" to android.R.drawable.ic_menu_preferences,
        "more" to android.R.drawable.ic_menu_more,
    ).mapValues { MenuIcon(it.value, it.value) }
}
