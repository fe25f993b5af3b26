/*
 * Builds a new navigation root provider for index 1 on each call; every other index throws
 * IllegalArgumentException.
 */
package app.entrypoint

import screens.NavigationRootProvider

/** The graph's screen objects. */
class ScreenGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        1 -> NavigationRootProvider()
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
