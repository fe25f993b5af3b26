package requests

import ui.UiStateHolder

/** Provider with no captures; index 2 builds the UI state holder. */
class RequestStateDefaults<T>(private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        2 -> UiStateHolder()
        else -> throw IllegalArgumentException("no request state default at $index")
    } as T
}
