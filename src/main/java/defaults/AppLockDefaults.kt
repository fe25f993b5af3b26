package defaults

import applock.AppLockManager

/** Provider with no captures; index 2 builds the app lock manager. */
class AppLockDefaults<T>(private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        2 -> AppLockManager()
        else -> throw IllegalArgumentException("no app lock default at $index")
    } as T
}
