package app.content

import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector<T>(
    private val upstream: FlowCollector<Int?>
) : FlowCollector<T> {
    /**
     * Casts each value to PipelineState and forwards only its active index.
     */
    override suspend fun emit(value: T) = upstream.emit(((value as PipelineState).activePipelineIndex as Int?))
}
