package defaults

import kotlinx.coroutines.flow.MutableStateFlow

/** Provider with no captures; index 2 is a flag that starts false. */
class FlagDefaults<T>(private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        2 -> MutableStateFlow(false)
        else -> throw IllegalArgumentException("no flag default at $index")
    } as T
}
