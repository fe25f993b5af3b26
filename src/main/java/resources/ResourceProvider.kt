package resources

import android.content.Context

/** The app's string resources. */
class ResourceProvider(private val context: Context) {
    fun getString(id: Int): String = context.getString(id)
}
