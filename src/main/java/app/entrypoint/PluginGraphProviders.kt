/*
 * Builds a new plugin object per call by index; any index but 1 or 2 throws.
 */
package app.entrypoint

import app.login.ExternalLoginContentPresenter
import plugins.PluginRepository

/** The graph's plugin objects. */
class PluginGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        1 -> PluginRepository()
        // The lambda calls showLoginSplash only when the presenter runs it.
        2 -> ExternalLoginContentPresenter(dependencies.activityLifecycleMonitor) { dependencies.showLoginSplash() }
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
