package app.content

import kotlinx.coroutines.flow.FlowCollector

// Maps every Unit value to a login request.
internal class MapToConstantCollector<T>(
    private val delegate: FlowCollector<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast throws for anything but Unit; the value is otherwise ignored.
        value as Unit
        val mapped = LoginRequested
        @Suppress("UNCHECKED_CAST")
        delegate.emit(mapped as T)
    }
}
