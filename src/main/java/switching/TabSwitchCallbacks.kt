package switching

import app.entrypoint.EntryPointDependenciesImpl

/**
 * Maps a stack key to the index of the tab whose pipeline runs that stack, or null. Variant 2 is
 * the only one the graph builds.
 */
class TabSwitchCallbacks(
    private val dependencies: EntryPointDependenciesImpl,
    @Suppress("UNUSED_PARAMETER") variant: Int,
) : (String) -> Int? {
    override fun invoke(stackKey: String): Int? {
        val pipelines = dependencies.contentPipelineController.pipelineStateFlow.value.pipelines
        return pipelines.indexOfFirst { it.contentStack.stackKey == stackKey }.takeIf { it >= 0 }
    }
}
