/*
 * Turns connectivity statuses into a connected or not-connected boolean flow that emits only when
 * that answer changes; variant 1 is the only one it accepts.
 */
package state

import app.network.NetworkStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Variant 1: whether the device is connected, from each connectivity status. */
class ConnectionFlow(private val source: Flow<Any?>, private val variant: Int) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        when (variant) {
            // Any status other than Connected, null included, counts as not connected.
            1 -> source.map { it == NetworkStatus.Connected }.distinctUntilChanged().collect(collector)
            else -> throw IllegalArgumentException("no variant $variant")
        }
    }
}
