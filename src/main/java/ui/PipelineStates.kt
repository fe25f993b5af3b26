package ui

import app.content.PipelineState
import selectors.PipelineSelectors
import stack.StackEntry

object PipelineStates {
    /** The entry on top of the active pipeline's stack. */
    @JvmStatic
    fun currentEntry(state: PipelineState): StackEntry? =
        PipelineSelectors.getActivePipeline(state)?.contentStack?.state?.value?.content
}
