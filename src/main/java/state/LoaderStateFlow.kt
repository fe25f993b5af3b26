/*
 * Relays the loader's state flow unchanged when its variant is 1.
 */
package state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The loader's state; variant 1 passes it on. */
class LoaderStateFlow<T>(private val source: Flow<T>, private val variant: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // A wrong variant fails only once something collects, not at construction.
        when (variant) {
            1 -> source.collect(collector)
            else -> throw IllegalArgumentException("no variant $variant")
        }
    }
}
