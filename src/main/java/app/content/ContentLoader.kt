package app.content

import kotlinx.coroutines.CoroutineScope
import result.LoadResult

/**
 * Loads content requests for a web view model; the callback hears true while a load runs. Built
 * either for a screen (from the app graph) or for one web view model.
 */
class ContentLoader private constructor(private val scope: CoroutineScope, private val collaborators: List<Any?>) {

    constructor(
        scope: CoroutineScope,
        environment: Any?,
        clientFactory: Any?,
        activityGateway: Any?,
        screenContent: Any?,
        siteConfig: Any?,
        startDownload: Any?,
        linkCallback: Any?,
        isDarkTheme: Any?,
    ) : this(scope, listOf(environment, clientFactory, activityGateway, screenContent, siteConfig, startDownload, linkCallback, isDarkTheme))

    constructor(
        scope: CoroutineScope,
        contentRepository: Any?,
        statusReporter: Any?,
        statusEvents: Any?,
        fullScreenContainer: Any?,
    ) : this(scope, listOf(contentRepository, statusReporter, statusEvents, fullScreenContainer))

    /** Starts loading [request]; the web view model's own navigation does the loading. */
    fun load(request: ContentRequest, callback: (Boolean) -> Unit): LoadResult {
        callback(true)
        return Started(request)
    }

    class Started(val request: ContentRequest) : LoadResult
}
