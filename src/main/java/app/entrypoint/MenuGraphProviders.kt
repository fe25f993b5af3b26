/*
 * By index: 0 comes from the menu link handler provider, 1 is a new plugin result dispatcher, 2 is
 * the graph's screen model; others throw.
 */
package app.entrypoint

import plugins.PluginResultDispatcher

/** The graph's menu and plugin-result objects. */
class MenuGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> dependencies.menuLinkHandlerProvider.get()
        1 -> PluginResultDispatcher(dependencies.coroutineScope)
        2 -> dependencies.screenModel
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
