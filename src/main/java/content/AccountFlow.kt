/*
 * Collects the source flow for variant 0 and throws IllegalArgumentException on collection for any
 * other variant; construction never checks the variant.
 */
package content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The signed-in account; variant 0 passes it on. */
class AccountFlow<T>(private val source: Flow<T>, private val variant: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        when (variant) {
            0 -> source.collect(collector)
            else -> throw IllegalArgumentException("no variant $variant")
        }
    }
}
