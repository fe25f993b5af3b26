package app.data

import android.graphics.Color
import app.api.optStringOrNull
import org.json.JSONObject
import theme.SiteTheme

/** Site settings from the site's response; `appearance` tunes the toolbar and holds the site's colours. */
class SiteSettings(@JvmField val appearance: Appearance) {

    /**
     * [userMenuIcon] is "true" when the site wants its own user-menu icon. [theme] holds the site's
     * colours; the toolbar shows the tab's image of [toolbarImages], else the one [toolbarImage].
     */
    class Appearance(
        @JvmField val userMenuIcon: String?,
        @JvmField val theme: SiteTheme = SiteTheme(),
        @JvmField val toolbarImages: ToolbarImageSource? = null,
        @JvmField val toolbarImage: String? = null,
    )

    companion object {
        /** JSON: "appearance": {"userMenuIcon", "backgroundColor", "tintColor" ("#RRGGBB"), "theme", "toolbarImages": [{"url"}, ..], "toolbarImage"}. */
        @JvmStatic
        fun parse(json: JSONObject): SiteSettings {
            val appearance = json.optJSONObject("appearance") ?: JSONObject()
            val theme = SiteTheme().run {
                copy(
                    backgroundColor = appearance.color("backgroundColor", backgroundColor),
                    tintColor = appearance.color("tintColor", tintColor),
                    theme = appearance.optStringOrNull("theme"),
                )
            }
            val images = appearance.optJSONArray("toolbarImages")?.let { list ->
                ToolbarImageList((0 until list.length()).map { ToolbarImage(list.optJSONObject(it)?.optStringOrNull("url")) })
            }
            return SiteSettings(Appearance(appearance.optStringOrNull("userMenuIcon"), theme, images, appearance.optStringOrNull("toolbarImage")))
        }

        /** A colour the site gives as text; the default when it gives none or one that doesn't parse. */
        private fun JSONObject.color(name: String, default: Int): Int =
            optStringOrNull(name)?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default
    }
}
