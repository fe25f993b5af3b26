/*
 * Sends the active pipeline's stack size into a producer channel, following both pipeline-state
 * changes and stack-size changes. collectLatest at each level cancels the inner collection when a
 * newer state or size arrives. As a result, sizes are sent only for the pipeline that is active
 * now.
 */
package app.content

import selectors.PipelineSelectors
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest

class ToolbarVisibilityCoroutine(
    private val owner: ContentNavigationController,
) {
    suspend operator fun invoke(collector: ProducerScope<Int>) {
        owner.pipelineController.pipelineStateFlow.collectLatest { state ->
            ToolbarStackCollector(collector).invoke(state)
        }
    }

    class ToolbarStackCollector(
        private val collector: ProducerScope<Int>,
    ) {
        suspend operator fun invoke(state: PipelineState) {
            // With no active pipeline or a null stackSize, nothing is sent until the next state
            // arrives.
            PipelineSelectors.getActivePipeline(state)?.let { pipeline ->
                pipeline.stack.stackSize?.let { stackSize ->
                    stackSize.collectLatest { size ->
                        StackSizeEmitter(collector).invoke(size)
                    }
                }
            }
        }

        class StackSizeEmitter(
            private val collector: ProducerScope<Int>,
        ) {
            suspend operator fun invoke(size: Int) {
                // send suspends while the channel is full, and a newer size cancels that wait.
                collector.send(size)
            }
        }
    }
}
