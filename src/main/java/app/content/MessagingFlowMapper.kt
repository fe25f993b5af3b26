/*
 * Maps each upstream value, read as an ApiResponse, to whether its tabbed navigation has a tab
 * with id "messaging". It forwards false for null values and for non-tabbed navigation.
 */
package app.content

import app.api.ApiResponse
import app.api.TabbedNavigation
import kotlinx.coroutines.flow.FlowCollector

class MessagingFlowMapper<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val navigation = (value as ApiResponse?)?.navigation as? TabbedNavigation
        val tabs = navigation?.tabs
        val containsMessaging = tabs?.any { it.id == "messaging" } == true
        downstream.emit(containsMessaging)
    }
}
