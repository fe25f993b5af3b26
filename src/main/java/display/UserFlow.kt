/*
 * Wraps a source flow and, for variant 1, passes its values on with consecutive duplicates
 * dropped. Any other variant throws an IllegalArgumentException when the flow is collected, not
 * when it is built.
 */
package display

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/** The signed-in user; variant 1 passes it on without repeats. */
class UserFlow<T>(private val source: Flow<T>, private val variant: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        when (variant) {
            1 -> source.distinctUntilChanged().collect(collector)
            else -> throw IllegalArgumentException("no variant $variant")
        }
    }
}
