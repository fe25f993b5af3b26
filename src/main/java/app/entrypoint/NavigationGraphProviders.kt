package app.entrypoint

import content.ContentHistory
import content.ContentTabs
import links.LinkResolver

/** The graph's navigation objects. */
class NavigationGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> LinkResolver(dependencies.appContext, dependencies.activityLifecycleMonitor, dependencies.sessionChannel)
        1 -> ContentHistory()
        2 -> ContentTabs()
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
