package stackconfig

/** Settings a content stack is created with. */
class StackConfig(
    val isRoot: Boolean,
    val requestFilters: Any,
    val downloads: Any,
    val history: Any,
)
