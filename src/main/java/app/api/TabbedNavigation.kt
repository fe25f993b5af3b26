package app.api

import org.json.JSONObject

/** Navigation by tabs; each tab needs an id, title, icon and URL to be shown. */
data class TabbedNavigation(val tabs: List<Tab>) : ApiResponse.Navigation {

    data class Tab(val id: String?, val title: String?, val icon: String?, val url: String?, val badge: String?) {
        companion object {
            fun parse(json: JSONObject) = Tab(
                json.optStringOrNull("id"),
                json.optStringOrNull("title"),
                json.optStringOrNull("icon"),
                json.optStringOrNull("url"),
                json.optStringOrNull("badge"),
            )
        }
    }
}
