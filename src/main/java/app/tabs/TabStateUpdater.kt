package app.tabs

import stack.ContentStack
import stack.ContentStackHolder

/** Tells the stack holder's renderer about one state of a tab's stack. */
class TabStateUpdater(
    private val factory: ContentStackHolder,
    private val content: ContentStack,
    private val renderer: (Any?) -> Any?,
) {
    suspend operator fun invoke(value: Any?) {
        renderer(value)
    }
}
