/*
 * Adapts a flow of nullable ints into ActivePredicateValue emissions for the wrapped collector.
 */
package app.entrypoint

import app.state.ActivePredicateValue
import kotlinx.coroutines.flow.FlowCollector

internal class ActivePredicateValueCollector(private val collector: FlowCollector<ActivePredicateValue>) : FlowCollector<Int?> {
	override suspend fun emit(value: Int?) {
		// Null and 0 both become None, while 5 becomes Some(5).
		collector.emit(if (value != null && value != 0) ActivePredicateValue.Some(value) else ActivePredicateValue.None)
	}
}
