package app.content

import app.web.WebLoginEvent
import kotlinx.coroutines.flow.FlowCollector

// Maps every started login event to the same marker value.
internal class MapToLoginStartedCollector<T>(
    private val delegate: FlowCollector<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast throws for anything but a started event; its contents never affect the result.
        @Suppress("UNCHECKED_CAST")
        val result = when (value as WebLoginEvent.Started) {
            else -> LoginStarted
        } as T
        delegate.emit(result)
    }
}
