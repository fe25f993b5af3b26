/*
 * Moves the pipeline controller back to its first tab and stops every other pipeline.
 */
package app.content

import kotlinx.coroutines.CoroutineScope

class RefreshAllToRootCoroutine(
    private val controller: ContentPipelineController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        controller.updateActiveIndex(0, true, true)
        // The list is read once, but the active index is read on each pass; with three pipelines
        // and index 0, pipelines 1 and 2 get stopPipeline(pipe, true).
        val pipelines = controller.pipelineStateFlow.value.pipelines
        pipelines.forEachIndexed { index, pipe ->
            if (index != controller.pipelineStateFlow.value.activePipelineIndex) {
                controller.stopPipeline(pipe, true)
            }
        }
    }
}
