package app.content

import app.web.WebLoginEvent
import kotlinx.coroutines.flow.FlowCollector

// Maps finished login events to their response, dropping those without one.
internal class MapNotNullResponseCollector<T>(
    private val delegate: FlowCollector<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Anything but a finished event, and finished events without a result, emit nothing.
        val mapped = when (value) {
            is WebLoginEvent.Finished -> value.result?.let { ApiResponseResult(it) }
            else -> null
        }

        if (mapped != null) {
            @Suppress("UNCHECKED_CAST")
            delegate.emit(mapped as T)
        }
    }
}
