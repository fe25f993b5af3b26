package app.content

/** One item of the site's navigation menu. */
data class NavigationItem(
    @JvmField val id: String,
    @JvmField val title: String?,
    @JvmField val iconName: String?,
    @JvmField val url: String?,
)
