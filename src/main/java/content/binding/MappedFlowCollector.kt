/*
 * Passes downstream the URL of each page load event's content. A value that is not a page load
 * event fails the cast.
 */
package content.binding

import app.intercept.PageLoadEvent
import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val target = (value as PageLoadEvent).content
        val url = target.url
        downstream.emit(url)
    }
}
