package app.content

import app.web.WebLoginEvent
import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that are finished login events.
internal class FilterLinkCollector<T>(
    private val delegate: FlowCollector<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any other value, including null or a started event, is dropped here.
        if (value is WebLoginEvent.Finished) {
            @Suppress("UNCHECKED_CAST")
            delegate.emit(value as T)
        }
    }
}
