/*
 * Builds the graph's device-side objects by index, a new instance on each call; any other index
 * throws.
 */
package app.entrypoint

import device.DeviceMetadataRepository
import location.LocationProvider
import state.StateResetter

/** The graph's device-side objects. */
class LocationGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    /**
     * Unchecked cast: a mismatched T fails at the caller's use.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> StateResetter(dependencies.uiStateHolder)
        1 -> DeviceMetadataRepository()
        2 -> LocationProvider(dependencies.appContext)
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
