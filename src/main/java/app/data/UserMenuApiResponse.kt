package app.data

import app.api.optStringOrNull
import app.content.NavigationItem
import model.MenuFooter
import org.json.JSONObject

/**
 * The signed-in user as the site's user-menu response gives it, with the menu's links and footer.
 *
 * JSON: {"name", "displayName", "imageUrl", "links": [{"id", "title", "icon", "url"}, ..], "footer": {"html", "url"}}
 */
class UserMenuApiResponse(
    @JvmField val name: String,
    @JvmField val displayName: String?,
    @JvmField val imageUrl: String?,
    @JvmField val links: List<NavigationItem> = emptyList(),
    @JvmField val footer: MenuFooter? = null,
) {
    companion object {
        @JvmStatic
        fun parse(json: JSONObject) = UserMenuApiResponse(
            json.optString("name"),
            if (json.isNull("displayName")) null else json.optString("displayName"),
            if (json.isNull("imageUrl")) null else json.optString("imageUrl"),
            json.optJSONArray("links")?.let { links ->
                (0 until links.length()).map { i ->
                    links.getJSONObject(i).let { NavigationItem(it.optString("id"), it.optStringOrNull("title"), it.optStringOrNull("icon"), it.optStringOrNull("url")) }
                }
            }.orEmpty(),
            json.optJSONObject("footer")?.let { MenuFooter(it.optStringOrNull("html"), it.optStringOrNull("url")) },
        )
    }
}
