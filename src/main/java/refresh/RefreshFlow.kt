package refresh

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.take

/** Variant 1: only the first value, the tabs as they first come. */
class RefreshFlow<T>(private val source: Flow<T>, private val variant: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        when (variant) {
            1 -> source.take(1).collect(collector)
            else -> throw IllegalArgumentException("no variant $variant")
        }
    }
}
