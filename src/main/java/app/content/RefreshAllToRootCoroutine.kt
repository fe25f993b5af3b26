package app.content

class RefreshAllToRootCoroutine(
    private val multi: ContentPipelineController
) {
    suspend fun invoke() {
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
