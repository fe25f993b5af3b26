/*
 * Opens the URL in an app that handles a view intent, started from the opener's current activity.
 */
package app.content

import android.content.Intent
import android.net.Uri

class ExternalBrowserOpenCoroutine(
    private val opener: ExternalBrowserContentOpener,
    private val url: String
) {
    suspend fun open() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        val activity = opener.activityProvider()
        activity.startActivity(intent)
    }
}
