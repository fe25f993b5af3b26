package network

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableSharedFlow
import routing.UrlRouter

/** The stored site URL ("KurogoURL") and launch URL ("launch_url"), and their changes. */
class UrlPreferences(@JvmField val preferences: SharedPreferences) {

    /** Each change of the site URL; tryEmit drops one when the last is still unread. */
    @JvmField
    val changes = MutableSharedFlow<ChangeEvent>(extraBufferCapacity = 1)

    /** The stored site URL, else the one the app was built for. */
    fun getUrl(): String? = preferences.getString(KEY_URL, null) ?: UrlRouter.baseUrl

    companion object {
        const val KEY_URL = "KurogoURL"
    }
}
