package app.entrypoint

import kotlinx.coroutines.CoroutineScope
import network.PreferenceEvent
import network.UrlPreferences

/** A change of the stored site URL moves the app to that site, as after an app switch. */
class PreferenceEventTask(
    private val dependencies: EntryPointDependenciesImpl,
    private val event: PreferenceEvent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (event.key == UrlPreferences.KEY_URL) AppSwitchTask(dependencies).invoke(p1)
    }
}
