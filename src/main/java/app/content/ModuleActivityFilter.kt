/*
 * Wraps a collector and drops every navigation event whose activity class is not exactly
 * ModuleActivity, so subclasses are dropped too.
 */
package app.content

import app.navigation.NavigationEvent
import kotlinx.coroutines.flow.FlowCollector
import welbemex.kurogo.activity.ModuleActivity

internal class ModuleActivityFilter<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    // Passes on only the events that target ModuleActivity.
    override suspend fun emit(value: T) {
        if ((value as NavigationEvent).activityClass == ModuleActivity::class.java) {
            downstream.emit(value)
        }
    }
}
