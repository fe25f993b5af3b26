package app.entrypoint

import kotlinx.coroutines.flow.mapNotNull

/** The graph's stack objects. */
class StackGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        // The tab in front, each time another one comes to the front.
        0 -> dependencies.contentPipelineController.pipelineStateFlow.mapNotNull { it.pipelines.getOrNull(it.activePipelineIndex)?.tabState }
        1 -> dependencies.siteConfig
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
