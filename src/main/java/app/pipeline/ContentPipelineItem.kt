package app.pipeline

import app.content.ContentRequest
import app.state.PipelineStateHolder
import kotlinx.coroutines.flow.map
import request.RequestState
import routing.RouteOptions
import stack.ContentStack
import tabs.TabState

/**
 * One tab pipeline: the tab's root URL and content stack. Requests go in through `sink` (or
 * `pipeline`), the stack's top request comes out of `source.content`, and loaded requests are kept
 * in `history`.
 */
class ContentPipelineItem(
    @JvmField val rootUrl: RouteOptions,
    @JvmField val contentStack: ContentStack,
    @JvmField val tabState: TabState,
    @JvmField val decoration: Any?,
) {
    @JvmField
    val pipelineState = PipelineStateHolder(contentStack)

    @JvmField
    val requestContext = pipelineState

    @JvmField
    val pipeline = contentStack

    val sink get() = contentStack
    val source get() = contentStack
    val stack get() = contentStack

    @JvmField
    val history = History()

    val requestPipeline get() = history

    class History {
        val state = RequestState()
        val count = state.result.map { it.size }

        fun add(request: ContentRequest) {
            synchronized(state) { state.result.value = state.result.value + request }
        }
    }
}
