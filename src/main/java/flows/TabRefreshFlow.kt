package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Variant 2: each change of the tabs as one event. */
class TabRefreshFlow<T>(private val source: Flow<T>, private val variant: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        when (variant) {
            2 -> source.collect(collector)
            else -> throw IllegalArgumentException("no variant $variant")
        }
    }
}
