/*
 * Builds the graph's cache and history objects by index; indexes 0 and 3 construct new ones, 2
 * asks the user menu provider, and 4 returns the graph's own history repository.
 */
package app.entrypoint

import content.ContentCache
import history.HistoryRepository

/** The graph's caches and histories. */
class HistoryGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> ContentCache()
        2 -> dependencies.userMenuProvider.get()
        3 -> HistoryRepository()
        4 -> dependencies.historyRepository
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
