package state

import content.ReadyState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A flow derived from a ready state; variant 2 is the ready flag itself. */
class DerivedState(private val source: ReadyState, private val variant: Int) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        when (variant) {
            2 -> source.ready.collect(collector)
            else -> throw IllegalArgumentException("no derived state $variant")
        }
    }
}
