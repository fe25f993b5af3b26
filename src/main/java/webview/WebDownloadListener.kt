/*
 * Passes each web view download to the handler by URL only; user agent, disposition, MIME type and
 * length go unused.
 */
package webview

import android.webkit.DownloadListener
import download.DownloadHandler

/** Hands the web view's downloads to [requestDownload]. */
class WebDownloadListener(private val requestDownload: DownloadHandler) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        requestDownload.requestDownload(url)
    }
}
