package app.api

import org.json.JSONObject

/**
 * The site's response that defines the app's navigation: tabs or one single content URL, plus the
 * single-tab setting and, for login responses, the outcome [type] and its [target].
 *
 * JSON: {"type": "content"|"completed"|"aborted"|"config_update", "url": .., "target": ..,
 * "navigation": {"tabs": [{"id", "title", "icon", "url", "badge"}, ..]} (no "tabs" = single content),
 * "singleTab": {"enabled", "suppressed", "url"},
 * "login": {"enabled", "target", "url", "authorities": [{"id", "external"}, ..]}}
 */
data class ApiResponse(
    val type: Type,
    val navigation: Navigation,
    val url: String?,
    val target: String?,
    val singleTab: SingleTab?,
    /** The login workflow's settings, on a hello response. */
    val loginSettings: LoginSettings? = null,
    val loginUrl: String? = null,
) {
    enum class Type { CONTENT, COMPLETED, ABORTED, CONFIG_UPDATE }

    sealed interface Navigation

    data class SingleTab(val enabled: Boolean, val suppressed: Boolean, val url: String?)

    /** [target] is the target of the login responses that belong to the configured login. */
    data class LoginSettings(val enabled: Boolean, val target: String?, val authorities: List<Authority>) {
        fun findAuthority(id: String?): Authority? = authorities.firstOrNull { it.id == id }
    }

    /** A login authority; an external one logs in outside the site (another identity provider). */
    data class Authority(val id: String, val isExternal: Boolean)

    companion object {
        @JvmStatic
        fun parse(json: JSONObject): ApiResponse {
            val navigation = json.optJSONObject("navigation")
            val tabs = navigation?.optJSONArray("tabs")
            val single = json.optJSONObject("singleTab")
            val login = json.optJSONObject("login")
            return ApiResponse(
                type = when (json.optString("type")) {
                    "completed" -> Type.COMPLETED
                    "aborted" -> Type.ABORTED
                    "config_update" -> Type.CONFIG_UPDATE
                    else -> Type.CONTENT
                },
                navigation = if (tabs == null) SingleContentNavigation else TabbedNavigation(
                    (0 until tabs.length()).map { TabbedNavigation.Tab.parse(tabs.getJSONObject(it)) },
                ),
                url = json.optStringOrNull("url"),
                target = json.optStringOrNull("target"),
                singleTab = single?.let {
                    SingleTab(it.optBoolean("enabled"), it.optBoolean("suppressed"), it.optStringOrNull("url"))
                },
                loginSettings = login?.let {
                    val authorities = it.optJSONArray("authorities")
                    LoginSettings(it.optBoolean("enabled"), it.optStringOrNull("target"), (0 until (authorities?.length() ?: 0)).map { i ->
                        authorities!!.getJSONObject(i).let { a -> Authority(a.optString("id"), a.optBoolean("external")) }
                    })
                },
                loginUrl = login?.optStringOrNull("url"),
            )
        }
    }
}

/** The value of [name], or null when it is absent or JSON null. */
internal fun JSONObject.optStringOrNull(name: String): String? = if (isNull(name)) null else optString(name)
