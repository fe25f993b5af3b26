/*
 * Fetches one JSON document from the site URL on the IO dispatcher and fans it out into three
 * flows. load() is the only writer. responses replays its last parse to new collectors, including
 * a failure's null. settings and the user menu keep their last good values, because a failed load
 * leaves them untouched.
 */
package app.repository

import app.api.ApiResponse
import app.api.TabbedNavigation
import app.data.SiteSettings
import app.data.UserMenuApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Loads the site's response from the site server: its navigation goes to [responses], its
 * settings to [state], its signed-in user ("userMenu") to [userMenu]. A failed load emits null.
 */
class SiteRequestRepository(
    private val client: OkHttpClient,
    private val siteUrl: () -> String?,
) {
    /**
     * A replay of one lets a collector that arrives after load() still get the latest response or
     * the failure null.
     */
    private val mutableResponses = MutableSharedFlow<ApiResponse?>(replay = 1)
    val responses: SharedFlow<ApiResponse?> = mutableResponses

    private val settings = MutableStateFlow<SiteSettings?>(null)
    @JvmField
    val state: StateFlow<SiteSettings?> = settings

    private val mutableUserMenu = MutableStateFlow<UserMenuApiResponse?>(null)
    val userMenu: StateFlow<UserMenuApiResponse?> = mutableUserMenu

    /** The unread count of each response: the messaging tab's badge, 0 without one. */
    val unreadCount: Flow<Int> = responses.filterNotNull().map { response ->
        (response.navigation as? TabbedNavigation)?.tabs?.firstOrNull { it.id == "messaging" }?.badge?.toIntOrNull() ?: 0
    }

    /**
     * Each call runs one full fetch and ends with exactly one emission on responses.
     */
    suspend fun load() {
        val json = withContext(Dispatchers.IO) {
            // With no site URL the load counts as failed, so responses gets null.
            val url = siteUrl() ?: return@withContext null
            try {
                // use closes the response even when reading or parsing the body throws.
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) JSONObject(response.body!!.string()) else null
                }
            } catch (e: IOException) {
                null
            } catch (e: JSONException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        // On success a missing "userMenu" object sets the user menu back to null.
        if (json != null) {
            settings.value = SiteSettings.parse(json)
            mutableUserMenu.value = json.optJSONObject("userMenu")?.let { UserMenuApiResponse.parse(it) }
        }
        // This emission comes after the state updates, so collectors of responses already see the
        // new settings and user menu.
        mutableResponses.emit(json?.let { ApiResponse.parse(it) })
    }
}
