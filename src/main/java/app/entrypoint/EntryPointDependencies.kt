/*
 * Lists what start-up reads from the dependency graph: event and loading flows, state holders,
 * content and navigation objects, and start-up steps for the activity observer, app lock, device
 * metadata sync and screens.
 */
package app.entrypoint

import content.ContentCache
import content.ContentCoordinator
import content.ContentHistory
import content.ContentTabs
import device.DeviceMetadataRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.NavigationRoot
import plugins.PluginRepository
import presentation.PresenterRegistry
import state.StateResetter
import ui.UiStateHolder

/** What the app's start needs from the graph. */
interface EntryPointDependencies {
    /**
     * Typed Any?, so any event object, null included, can be emitted.
     */
    val events: MutableSharedFlow<Any?>
    val presenterRegistry: PresenterRegistry
    val uiStateHolder: UiStateHolder
    val contentCache: ContentCache
    val stateResetter: StateResetter
    val contentCoordinator: ContentCoordinator
    val pluginRepository: PluginRepository
    val contentHistory: ContentHistory
    val deviceMetadataRepository: DeviceMetadataRepository
    /**
     * A state flow, so a new collector gets the current value at once.
     */
    val loadingState: MutableStateFlow<Boolean>
    val contentTabs: ContentTabs
    val navigationRoot: NavigationRoot

    fun startActivityObserver()
    fun startAppLock()
    fun startDeviceMetadataSync()
    fun isAppLocked(): Boolean
    fun configureScreens()
}
