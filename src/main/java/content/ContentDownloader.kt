package content

import app.content.DownloadCoordinator
import app.content.DownloadOpener
import app.intercept.CacheHitEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Starts the downloads of web content requests, and passes on the cache hits of background refreshes,
 * for which the web screens offer the updated content.
 */
class ContentDownloader(val coordinator: DownloadCoordinator) {
    private val hits = MutableSharedFlow<CacheHitEvent>()

    val cacheHits: SharedFlow<CacheHitEvent> = hits.asSharedFlow()

    /** False when the request has no download URL; true once the download job is launched. */
    fun startDownload(request: WebContentRequest): Boolean {
        download(request.url.getDownloadUrl() ?: return false)
        return true
    }

    /** Downloads [url] under the snackbar, then opens the file or shows the error; web views' downloads too. */
    fun download(url: String) {
        coordinator.scope.launch(block = DownloadOpener(coordinator, url))
    }

    suspend fun emit(event: CacheHitEvent) = hits.emit(event)
}
