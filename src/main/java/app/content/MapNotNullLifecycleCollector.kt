/*
 * Adapts a stream of lifecycle event holders into a boolean stream for the downstream collector,
 * forwarding a value only for resume and pause.
 */
package app.content

import androidx.lifecycle.Lifecycle
import app.lifecycle.LifecycleEventHolder
import kotlinx.coroutines.flow.FlowCollector

// Maps resume to true and pause to false; other lifecycle events are dropped.
internal class MapNotNullLifecycleCollector<T>(
    private val delegate: FlowCollector<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not a holder throws ClassCastException here.
        val holder = value as LifecycleEventHolder

        val mapped = when (holder.event) {
            Lifecycle.Event.ON_RESUME -> true
            Lifecycle.Event.ON_PAUSE -> false
            else -> null
        }

        if (mapped != null) {
            @Suppress("UNCHECKED_CAST")
            delegate.emit(mapped as T)
        }
    }
}
