/*
 * Relays the toolbar image values unchanged for variant 1.
 */
package state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The toolbar images; variant 1 passes them on. */
class ToolbarImageFlow<T>(private val source: Flow<T>, private val variant: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Any other variant throws IllegalArgumentException on collection rather than at
        // construction.
        when (variant) {
            1 -> source.collect(collector)
            else -> throw IllegalArgumentException("no variant $variant")
        }
    }
}
