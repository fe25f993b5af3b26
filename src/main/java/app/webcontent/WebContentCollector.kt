package app.webcontent

import content.binding.WebContentViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Passes on the web view model of each web content view model; other view models are skipped. */
class WebContentCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is WebContentViewModel) downstream.emit(value.source)
    }
}
