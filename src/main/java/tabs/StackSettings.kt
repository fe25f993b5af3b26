package tabs

/** Settings of the primary (root) or the secondary content stacks. */
class StackSettings(val isRoot: Boolean)
