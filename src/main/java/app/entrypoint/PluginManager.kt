package app.entrypoint

import android.app.Activity
import plugins.Plugin
import routing.RouteOptions

/** The native plugins by module name, and the source of the activity that starts them. */
class PluginManager(plugins: List<Plugin>, private val activitySource: suspend () -> Activity) {
    private val byName = plugins.associateBy { it.name }

    fun find(route: RouteOptions): Plugin? = route.moduleName()?.let { byName[it] }

    /** Suspends until an activity is in front. */
    suspend fun activity(): Activity = activitySource()
}
