package app.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class ContentPipelineAdder(
    private val controller: ContentPipelineController,
    private val pipelineIndex: Int,
    private val awaitRequests: Boolean,
    private val request: ContentRequestPair
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Wait for the pipeline to be loaded
        controller.pipelineStateFlow.first {
            // Suspends until at least one pipeline exists. A pipelineIndex outside that list then adds
            // nothing.
            it.pipelines.isNotEmpty()
        }.let {
            // Only add to the configured pipeline
            it.pipelines.getOrNull(pipelineIndex)?.let { pipeline ->
                if (awaitRequests) {
                    // Suspends until this pipeline has counted at least one load.
                    pipeline.requestPipeline.count.first {
                        // Once we see at least one load...
                        it > 0
                    }
                }
                // Once the pump has started (if requested) add the request
                pipeline.sink.add(
                    if (request is ContentRequest) {
                        val matcher = (request.policy as? RequestPolicy.Matching)?.matcher
                        if (matcher != null) {
                            // Search in reverse order (last is first) in order to apply the most recent matching one
                            val lastMatchingRequest =
                                pipeline.requestPipeline.state.result.value.findLast { previous -> matcher(request, previous) }
                            if (lastMatchingRequest != null) request.copy(previousRequest = lastMatchingRequest) else
                                request
                        } else {
                            request
                        }
                    }
                    else {
                        request
                    }
                )
            }
        }
    }
}
