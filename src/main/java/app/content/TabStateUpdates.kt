package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The states of a tab's stack, as they come. */
class TabStateUpdates<T>(private val upstream: Flow<T>, private val variant: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(collector)
    }
}
