package content.binding

/** Colours of the menu footer. */
data class MenuFooterTheme(
    @JvmField val backgroundColor: Int,
    @JvmField val linkColor: Int,
    @JvmField val textColor: Int,
)
