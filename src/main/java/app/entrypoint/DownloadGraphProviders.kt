/*
 * Builds the graph's download and session objects by index; each call constructs a new object,
 * except index 4, which hands back the graph's own content downloader.
 */
package app.entrypoint

import api.SessionManager
import app.content.DownloadCoordinator
import app.download.DownloadManagerFacade
import app.download.DownloadResultHandler
import app.snackbar.SnackbarHelper
import content.ContentDownloader
import presenter.ContentPresenter

/** The graph's download and session objects. */
class DownloadGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    /**
     * The cast to T is unchecked, so a wrong type shows up only at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        // The snackbar helper reads the current activity each time it runs, not once here.
        0 -> ContentDownloader(
            DownloadCoordinator(
                dependencies.appContext,
                dependencies.coroutineScope,
                DownloadManagerFacade(dependencies.appContext),
                DownloadResultHandler(dependencies.appContext),
                SnackbarHelper { dependencies.activityLifecycleMonitor.currentActivity.value },
            ),
        )
        2 -> ContentPresenter(dependencies.coroutineScope)
        3 -> SessionManager()
        4 -> dependencies.contentDownloader
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
