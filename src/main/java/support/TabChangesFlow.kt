package support

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop

/** Variant 1: the values after the first, the later changes of the tabs. */
class TabChangesFlow<T>(private val source: Flow<T>, private val variant: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        when (variant) {
            1 -> source.drop(1).collect(collector)
            else -> throw IllegalArgumentException("no variant $variant")
        }
    }
}
