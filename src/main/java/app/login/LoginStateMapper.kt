package app.login

import content.binding.MappedFlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The URLs of the page loads in [pageLoads]. */
class LoginStateMapper(private val pageLoads: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        pageLoads.collect(MappedFlowCollector(collector))
    }
}
