package stack

/** Entries of a content stack, root first; `content` is the entry on top. */
class ContentStackState(@JvmField val entries: List<StackEntry>) {
    @JvmField
    val content: StackEntry = entries.last()
}
