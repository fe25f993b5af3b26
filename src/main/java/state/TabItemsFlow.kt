/*
 * Filters the tab-list flow so that, for variant 1, empty collections never reach collectors.
 */
package state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

/** The tab lists; variant 1 keeps the non-empty ones. */
class TabItemsFlow<T>(private val source: Flow<T>, private val variant: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        when (variant) {
            // Values that are not collections, such as null or a single item, pass through
            // untouched.
            1 -> source.filter { it !is Collection<*> || it.isNotEmpty() }.collect(collector)
            else -> throw IllegalArgumentException("no variant $variant")
        }
    }
}
