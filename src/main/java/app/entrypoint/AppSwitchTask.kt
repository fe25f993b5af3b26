package app.entrypoint

import kotlinx.coroutines.CoroutineScope
import network.UrlPreferences
import routing.UrlRouter
import site.SiteConfig

/**
 * Runs after the app-switch reset: points the app at the site URL now stored (the built-in one
 * once the stored URL is cleared), brings the content back to its start and ends the switch.
 */
class AppSwitchTask(private val dependencies: EntryPointDependenciesImpl) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val urlPreferences = dependencies.urlPreferencesProvider.get() as UrlPreferences
        urlPreferences.getUrl()?.let { UrlRouter.init(it, SiteConfig(it)) }
        dependencies.loadAppContentAfterSignOut()
        dependencies.settings.switchPending.value = false
    }
}
