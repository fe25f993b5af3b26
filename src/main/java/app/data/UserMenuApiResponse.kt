package app.data

import org.json.JSONObject

/** The signed-in user as the site's user-menu response gives it. */
class UserMenuApiResponse(
    @JvmField val name: String,
    @JvmField val displayName: String?,
    @JvmField val imageUrl: String?,
) {
    companion object {
        @JvmStatic
        fun parse(json: JSONObject) = UserMenuApiResponse(
            json.optString("name"),
            if (json.isNull("displayName")) null else json.optString("displayName"),
            if (json.isNull("imageUrl")) null else json.optString("imageUrl"),
        )
    }
}
