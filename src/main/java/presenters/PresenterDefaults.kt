package presenters

import presentation.PresenterRegistry

/** Provider with no captures; index 3 builds the presenter registry. */
class PresenterDefaults<T>(private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        3 -> PresenterRegistry()
        else -> throw IllegalArgumentException("no presenter default at $index")
    } as T
}
