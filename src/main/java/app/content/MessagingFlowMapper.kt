package app.content

import app.api.ApiResponse
import app.api.TabbedNavigation
import kotlinx.coroutines.flow.FlowCollector

class MessagingFlowMapper<T>(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val actions = (value as ApiResponse?)?.navigation as? TabbedNavigation
        val actionsMenu = actions?.tabs
        // A null value, non-tabbed navigation or no tab with id "messaging" all emit false.
        val containsMessaging = actionsMenu?.any { it.id == "messaging" } == true
        upstream.emit(containsMessaging)
    }
}
