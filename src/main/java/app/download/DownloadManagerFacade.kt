package app.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import app.intercept.NetworkClients
import cookies.CookieJarStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import welbemex.kurogo.R

/** Downloads files through the system's download service into the app's external Downloads folder. */
class DownloadManagerFacade(context: Context) {
    private val context: Context = context.applicationContext

    private val manager: DownloadManager = this.context.getSystemService(DownloadManager::class.java)

    /** Suspends until the download has ended; a download the user removed counts as a failure without message. */
    suspend fun download(url: String): DownloadResult = try {
        val name = URLUtil.guessFileName(url, null, null)
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(name)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name)
        // The download service fetches the file itself, so it gets the session and device headers.
        CookieJarStore.cookieManager.getCookie(url)?.let { request.addRequestHeader("Cookie", it) }
        NetworkClients.headerProvider?.invoke()?.forEach { (header, value) -> request.addRequestHeader(header, value) }
        awaitResult(manager.enqueue(request), name)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        DownloadResult.Failure(e)
    }

    private suspend fun awaitResult(id: Long, name: String): DownloadResult {
        while (true) {
            manager.query(DownloadManager.Query().setFilterById(id)).use { cursor ->
                if (!cursor.moveToFirst()) return DownloadResult.Failure(DownloadException(null))
                when (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        val localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                        // The server's type when the service reports it, else the one of the file's extension.
                        val mimeType = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE).takeIf { it >= 0 }
                            ?.let(cursor::getString)
                            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', ""))
                        return DownloadResult.Success(localUri?.let(Uri::parse), mimeType)
                    }
                    DownloadManager.STATUS_FAILED ->
                        return DownloadResult.Failure(DownloadException(context.getString(R.string.download_failed)))
                }
            }
            delay(500L)
        }
    }
}
