package app.state

import kotlinx.coroutines.flow.StateFlow
import stack.ContentStack

/** Navigation state of one pipeline: its stack depth (1 = root) and going back. */
class PipelineStateHolder(private val stack: ContentStack) {
    @JvmField
    val pipelineIndex: StateFlow<Int> = stack.stackSize

    fun goBack(): Boolean = stack.goBack()
}
