package cache

import android.content.Context
import app.intercept.NetworkClients
import java.io.File

/** The app's page cache on disk: OkHttp's HTTP cache and the entries CacheEntry.save writes. */
object LocalCache {
    fun httpDir(context: Context) = File(context.cacheDir, "http")

    fun entryDir(context: Context) = File(context.cacheDir, "pages")

    /** Empties both, e.g. when the app switches to another site. */
    @JvmStatic
    fun clear(context: Context) {
        NetworkClients.get(context).cache.evictAll()
        entryDir(context).deleteRecursively()
    }
}
