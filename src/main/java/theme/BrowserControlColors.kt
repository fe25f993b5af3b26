package theme

/** Colours of the in-app browser bar: its background, the "dark"/"light" theme and each button's tint. */
data class BrowserControlColors(
    @JvmField val backgroundColor: Int,
    @JvmField val theme: String?,
    @JvmField val backTint: Int,
    @JvmField val forwardTint: Int,
    @JvmField val refreshTint: Int,
    @JvmField val menuTint: Int,
)
