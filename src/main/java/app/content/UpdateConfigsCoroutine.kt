/*
 * Replaces the controller's pipelines with configs by emitting a new state whose active index is
 * 0, the first pipeline.
 */
package app.content

import app.pipeline.ContentPipelineItem
import kotlinx.coroutines.CoroutineScope

class UpdateConfigsCoroutine(
    private val controller: ContentPipelineController,
    private val configs: List<ContentPipelineItem>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        controller.stateUpdates.emit(PipelineState(configs, 0))
    }
}
