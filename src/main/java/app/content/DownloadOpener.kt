/*
 * Downloads a URL while a snackbar is shown, then tries to open the result in a viewing activity.
 * The snackbar is shown on the main thread and dismissed once download returns. A failure is
 * logged, and a DownloadException's message is toasted. A file: URI is copied into a shared folder
 * under the app's files directory and exposed through FileProvider, and other URIs are passed on
 * as they are. If no activity can handle the view intent, an error toast is shown.
 */
package app.content

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import app.config.AppInfo
import app.download.DownloadException
import app.download.DownloadResult
import logging.Logger
import app.snackbar.SnackbarHelper
import app.ui.Toaster
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import welbemex.kurogo.R

class DownloadOpener(
    private val owner: DownloadCoordinator,
    private val url: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val snackbar = withContext(Dispatchers.Main) {
            owner.snackbar.show(
                SnackbarHelper.Message(owner.appContext.getString(R.string.snackbar_downloading), null),
            )
        }
        val result = owner.downloadManager.download(url)
        snackbar.dismiss()
        val resultHandler = owner.resultHandler
        when (result) {
            is DownloadResult.Failure -> {
                val error = result.error
                Logger.error(error, "Download error")
                (error as? DownloadException)?.message?.let(Toaster::show)
            }
            is DownloadResult.Success -> {
                val context = resultHandler.context
                val downloadedUri = result.uri
                // A null URI from the download stays null, and the intent is still sent with only
                // the MIME type set.
                val downloadUri = downloadedUri?.let { source ->
                    if (source.scheme == "file") {
                        val filePath = source.path
                        val convertedUri = if (filePath != null) {
                            val file = File(filePath)
                            val filesDir = File(context.filesDir, "shared")
                            if (!filesDir.exists()) {
                                filesDir.mkdirs()
                            }
                            val newPath = File(filesDir, file.name)
                            // overwrite = true means two downloads with the same file name share
                            // one copy, for example both land at shared/report.pdf and the later
                            // one replaces the earlier.
                            file.copyTo(newPath, overwrite = true)
                            Logger.debug("New file ok ${newPath.absolutePath}")
                            // The authority must match a declared FileProvider whose paths cover
                            // the shared folder, or getUriForFile throws.
                            FileProvider.getUriForFile(
                                context,
                                "${AppInfo.authority}.FileAuthority",
                                newPath,
                            )
                        } else {
                            Logger.debug("No path in Uri $downloadedUri")
                            null
                        }
                        Logger.debug("Converted download Uri $downloadedUri to content Uri: $convertedUri")
                        convertedUri
                    } else {
                        Logger.debug("Not converting download Uri $downloadedUri to content Uri")
                        source
                    }
                }
                Logger.debug("Attempting to open downloaded file: $downloadUri")
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(downloadUri, result.mimeType)
                    // NEW_TASK lets startActivity work from a non-activity context, and the read
                    // grant lets the viewer open a content: URI.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.error(e, "Unable to open file")
                    Toaster.show(resultHandler.resources.getString(R.string.snackbar_download_save_dest_error))
                }
            }
        }
    }
}
