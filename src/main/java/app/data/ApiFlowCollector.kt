package app.data

import kotlinx.coroutines.flow.FlowCollector

/** Passes on the values of a state that are set, skipping nulls. */
class ApiFlowCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value != null) downstream.emit(value)
    }
}
