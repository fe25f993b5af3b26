package app.download

import android.content.Context
import android.content.res.Resources

/** The context a finished download is opened from. */
class DownloadResultHandler(context: Context) {
    val context: Context = context.applicationContext

    val resources: Resources
        get() = context.resources
}
