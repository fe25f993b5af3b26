/*
 * Relays every event of the source flow unchanged when its variant is 1.
 */
package state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The app's events; variant 1 passes them on. */
class EventStateFlow<T>(private val source: Flow<T>, private val variant: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Other variants throw only when the flow is collected, not when it is built.
        when (variant) {
            1 -> source.collect(collector)
            else -> throw IllegalArgumentException("no variant $variant")
        }
    }
}
