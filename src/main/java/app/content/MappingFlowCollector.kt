/*
 * Passes on each value's activePipelineIndex; every value must be a PipelineState for the cast to
 * hold.
 */
package app.content

import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector<T>(
    private val downstream: FlowCollector<Int?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) = downstream.emit((value as PipelineState).activePipelineIndex)
}
