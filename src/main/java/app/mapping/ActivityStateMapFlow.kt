package app.mapping

import app.content.MapNotNullLifecycleCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Whether the app is in front, from its lifecycle events: true on resume, false on pause. */
class ActivityStateMapFlow(private val upstream: Flow<*>, private val variant: Int) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MapNotNullLifecycleCollector(collector))
    }
}
