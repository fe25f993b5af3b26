package tabs

import stack.ContentStack

/** One tab: its id and its content stack. `state` follows the stack. */
class TabState(val id: String, val stack: ContentStack) {
    val state get() = stack.state
}
