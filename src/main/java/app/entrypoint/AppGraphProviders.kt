package app.entrypoint

import auth.AuthConfiguration
import preferences.Preferences
import routing.RouteOptions
import welbemex.kurogo.application.KurogoApplication

/** The graph's app-level objects, each built when its lazy is first read. */
class AppGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> KurogoApplication.versionName
        1 -> Preferences(dependencies.appContext)
        2 -> AuthConfiguration(dependencies.appContext)
        3 -> dependencies.events
        // Bridge callbacks from pages go out as screen events.
        4 -> { route: RouteOptions -> dependencies.screenEvents.tryEmit(route); Unit }
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
