package app.entrypoint

import app.web.PageState
import kotlinx.coroutines.flow.FlowCollector

/**
 * A null page state emits true.
 */
internal class PageEnabledCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<PageState?> {
	override suspend fun emit(value: PageState?) {
		// Only an explicit false turns the flag off.
		collector.emit(!(value?.enabled == false))
	}
}
