/*
 * Builds a new site object per call: index 1 a content coordinator, 2 a site repository over the
 * graph's settings; other indexes throw.
 */
package app.entrypoint

import content.ContentCoordinator
import requests.SiteRepository

/** The graph's site objects. */
class SiteGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        1 -> ContentCoordinator()
        2 -> SiteRepository(dependencies.settings)
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
