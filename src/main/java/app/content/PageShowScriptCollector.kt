package app.content

import kotlinx.coroutines.flow.FlowCollector

// Turns page visibility into a script that dispatches a pageshow or pagehide event.
internal class PageShowScriptCollector<T>(
    private val delegate: FlowCollector<T>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val eventType = if (value) "pageshow" else "pagehide"

        // True yields a pageshow event and false a pagehide one; neither event bubbles nor is
        // cancelable.
        @Suppress("UNCHECKED_CAST")
        delegate.emit(
            ("var evt = document.createEvent('Event');\nevt.initEvent('" +
                    eventType +
                    "', false, false);\nwindow.dispatchEvent(evt);") as T
        )
    }
}
