package app.content

import app.web.WebLoginEvent
import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that are started login events.
internal class FilterIsInstanceCollector<T>(
    private val delegate: FlowCollector<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any other value, including null, is dropped without reaching the delegate.
        if (value is WebLoginEvent.Started) {
            @Suppress("UNCHECKED_CAST")
            delegate.emit(value as T)
        }
    }
}
