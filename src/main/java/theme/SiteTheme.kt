package theme

import android.graphics.Color

/**
 * The site's colours: the screen background, the text and link colours, the tint of controls, and
 * whether the site is "dark" or "light".
 */
data class SiteTheme @JvmOverloads constructor(
    @JvmField val backgroundColor: Int = Color.WHITE,
    @JvmField val textColor: Int = Color.BLACK,
    @JvmField val linkColor: Int = Color.BLUE,
    @JvmField val tintColor: Int = Color.DKGRAY,
    @JvmField val theme: String? = null,
)
