package selectors

import app.content.PipelineState
import app.pipeline.ContentPipelineItem

object PipelineSelectors {
    /** The active pipeline, or null when the index is outside the list (e.g. -1 at start). */
    @JvmStatic
    fun getActivePipeline(state: PipelineState): ContentPipelineItem? =
        state.pipelines.getOrNull(state.activePipelineIndex)
}
