package app.data

import org.json.JSONObject

/** Site settings from the site's response; `appearance` tunes the toolbar. */
class SiteSettings(@JvmField val appearance: Appearance) {

    /** [userMenuIcon] is "true" when the site wants its own user-menu icon. */
    class Appearance(@JvmField val userMenuIcon: String?)

    companion object {
        @JvmStatic
        fun parse(json: JSONObject): SiteSettings {
            val appearance = json.optJSONObject("appearance")
            val icon = if (appearance == null || appearance.isNull("userMenuIcon")) null else appearance.optString("userMenuIcon")
            return SiteSettings(Appearance(icon))
        }
    }
}
