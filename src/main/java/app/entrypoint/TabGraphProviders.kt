/*
 * Gives the graph's tab objects by index: 0 a new navigator over the pipeline controller, 1 a new
 * tabs view model, 5 the controller itself; others throw.
 */
package app.entrypoint

import app.tabs.TabsViewModel
import content.ContentNavigator

/** The graph's tab objects. */
class TabGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> ContentNavigator(dependencies.contentPipelineController)
        1 -> TabsViewModel()
        5 -> dependencies.contentPipelineController
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
