/*
 * Failure carries the error; Success the saved file's URI and type, either possibly null.
 */
package app.download

import android.net.Uri

/** How a download ended. */
sealed class DownloadResult {
    class Failure(val error: Throwable) : DownloadResult()

    class Success(val uri: Uri?, val mimeType: String?) : DownloadResult()
}
