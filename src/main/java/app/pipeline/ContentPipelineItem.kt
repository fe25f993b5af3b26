package app.pipeline

import app.content.ContentRequest
import app.content.ContentRequestPair
import app.state.PipelineStateHolder
import kotlinx.coroutines.flow.map
import request.RequestState
import results.HandleResult
import routing.RouteOptions
import routing.UrlRouter
import stack.ContentStack
import tabs.TabState
import welbemex.kurogo.application.KurogoApplication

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

    /** Requests for this tab: each goes through its stack's handler chain first. */
    @JvmField
    val sink = Sink(contentStack)
    val source get() = contentStack
    val stack get() = contentStack

    @JvmField
    val history = History()

    val requestPipeline get() = history

    class Sink(private val contentStack: ContentStack) {
        /** The stack's handler chain, as the app's graph builds it, on the first request. */
        val handling by lazy {
            KurogoApplication.instance.dependencies.createContentHandling(contentStack, null, contentStack.config.isRoot)
        }

        /**
         * What the chain leaves to the tab goes on the stack when the tab loads it over HTTP (a
         * consumed data: link stays with the page that shows it); a page that already shows it
         * needs nothing.
         */
        fun add(request: ContentRequestPair) {
            if (request !is ContentRequest) return contentStack.add(request)
            when (val result = handling.handler.handle(request)) {
                HandleResult.Consumed -> if (UrlRouter.matchRoute(request.route.getUrl()) != null) contentStack.add(request)
                is HandleResult.Redirect -> if (!result.isLoaded) contentStack.add(result.request)
                else -> Unit
            }
        }
    }

    class History {
        val state = RequestState()
        val count = state.result.map { it.size }

        fun add(request: ContentRequest) {
            synchronized(state) { state.result.value = state.result.value + request }
        }
    }
}
