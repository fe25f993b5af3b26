/*
 * Builds a new request object per call: index 2 a content presenter on the graph's coroutine
 * scope, 3 an API request runner; any other index throws.
 */
package app.entrypoint

import presenter.ContentPresenter
import requests.ApiRequestRunner

/** The graph's request objects. */
class RequestGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        2 -> ContentPresenter(dependencies.coroutineScope)
        3 -> ApiRequestRunner()
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
