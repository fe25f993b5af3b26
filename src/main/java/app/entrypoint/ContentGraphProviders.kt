package app.entrypoint

import app.content.ContentRequest

/** The graph's content routing objects. */
class ContentGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> ScreenServiceFactory(dependencies, 1).invoke()
        // Links a page marks as internal open on the active tab's stack.
        3 -> { request: ContentRequest -> dependencies.contentPipelineController.addContentRequestToPipelineAtCurrentIndex(request, false) }
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
