package app.content

import app.pipeline.ContentPipelineItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import stack.ContentStackHolder
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The suspending and Kotlin-called members of [ContentPipelineController]. */
abstract class PipelineControllerActions {
    private val controller get() = this as ContentPipelineController

    /** Creates the tabs' states, pipelines and contents. */
    val tabContentFactory: ContentStackHolder get() = controller.contentRequestPipelineCreator

    /** The index of each active pipeline reselected at its root; its page scrolls to the top. */
    val reselectedAtRoot = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /**
     * Makes [index] the active pipeline. Reselecting the active one resets it to root when
     * [resetOnReselect] is set; [force] resets it even when it is at root.
     */
    suspend fun updateActiveIndex(index: Int, resetOnReselect: Boolean, force: Boolean) {
        val before = controller.pipelineStateFlow.value
        if (resetOnReselect && !force && index == before.activePipelineIndex &&
            before.pipelines.getOrNull(index)?.pipelineState?.pipelineIndex?.value == 1
        ) {
            reselectedAtRoot.tryEmit(index)
        }
        suspendCoroutineUninterceptedOrReturn<Any?> {
            ContentPipelineController.selectPipeline(controller, index, resetOnReselect, force, it)
        }
        // The emitted state reaches pipelineStateFlow a little later; return once it has.
        if (index != before.activePipelineIndex && before.pipelines.getOrNull(before.activePipelineIndex) != null) {
            controller.pipelineStateFlow.first { it.pipelines !== before.pipelines || it.activePipelineIndex == index }
        }
    }

    suspend fun activatePipelineAtIndex(index: Int, force: Boolean) = updateActiveIndex(index, true, force)

    /** Adds [request] to the pipeline active now; with [awaitRequests], after that one has loaded once. */
    @JvmOverloads
    fun addContentRequestToPipelineAtCurrentIndex(request: ContentRequest, awaitRequests: Boolean = false) {
        addAt(request, awaitRequests)
    }

    fun addRequest(request: ContentRequestPair) {
        addAt(request, false)
    }

    private fun addAt(request: ContentRequestPair, awaitRequests: Boolean) {
        val index = controller.pipelineStateFlow.value.activePipelineIndex
        controller.scope.launch { ContentPipelineAdder(controller, index, awaitRequests, request).invoke(this) }
    }

    /** Sends [item] back to its root page; [force] reloads it even when it is at root. */
    fun stopPipeline(item: ContentPipelineItem, force: Boolean) {
        ContentPipelineController.resetToRoot(item, force)
    }

    /** Opens [request] in the active pipeline. */
    fun refresh(request: ContentRequest) = addContentRequestToPipelineAtCurrentIndex(request)
}
