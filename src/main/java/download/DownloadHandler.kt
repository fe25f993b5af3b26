package download

/** Starts the download of a URL the page asked for. */
fun interface DownloadHandler {
    fun requestDownload(url: String)
}
