package display

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.intercept.NetworkClients
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/** The site's images, fetched with the app's HTTP client. */
object SiteImages {
    /** The image at [url]; null when it can't be had or isn't an image. */
    suspend fun fetch(context: Context, url: String): Drawable? = withContext(Dispatchers.IO) {
        try {
            NetworkClients.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val bytes = if (response.isSuccessful) response.body?.bytes() else null
                bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.let { BitmapDrawable(context.resources, it) }
            }
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
