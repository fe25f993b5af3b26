package app.content

import kotlinx.coroutines.CoroutineScope

class RefreshAllToRootCoroutine(
    private val multi: ContentPipelineController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        multi.updateActiveIndex(0, true, true)
        val pipelines = multi.pipelineStateFlow.value.pipelines
        // Rereads the active index on each pass, so after switching to 0 every other pipeline is
        // stopped.
        pipelines.forEachIndexed { index, pipe ->
            if (index != multi.pipelineStateFlow.value.activePipelineIndex) {
                multi.stopPipeline(pipe, true)
            }
        }
    }
}
