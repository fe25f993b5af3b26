package status

import app.pipeline.ContentPipelineItem

/** Goes back one step in [item]'s pipeline; false when it is at its root. */
class PipelineBackCallback(
    private val item: ContentPipelineItem,
    @Suppress("unused") private val variant: Int,
) : () -> Boolean {
    override fun invoke(): Boolean = item.pipelineState.goBack()
}
