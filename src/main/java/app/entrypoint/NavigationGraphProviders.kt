/*
 * Builds the graph's navigation objects by index; index 3 assembles the app link handler from the
 * pipeline controller's state, the stored site URL, the link opener and the menu state.
 */
package app.entrypoint

import app.content.AppLinkHandler
import app.content.PipelineState
import app.login.LoginRequestState
import content.ContentHistory
import content.ContentTabs
import content.LinkOpener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import links.LinkResolver
import network.UrlPreferences

/** The graph's navigation objects. */
class NavigationGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> LinkResolver(dependencies.appContext, dependencies.activityLifecycleMonitor, dependencies.sessionChannel)
        1 -> ContentHistory()
        2 -> ContentTabs()
        3 -> appLinkHandler()
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T

    /** Incoming links open once a tab shows, and only on the host of the site's URL. */
    @Suppress("UNCHECKED_CAST")
    private fun appLinkHandler() = with(dependencies) {
        // A tab counts as shown when an active index is set and some pipeline exists; for example,
        // an active index of -1 or an empty pipeline list gives false.
        val tabShown = { state: PipelineState -> state.activePipelineIndex >= 0 && state.pipelines.isNotEmpty() }
        val pipelines = contentPipelineController.pipelineStateFlow
        // stateIn with Eagerly starts collecting at once, and its initial value is computed from
        // the current pipeline state, so the handler has the right answer before any new emission.
        AppLinkHandler(
            coroutineScope, pipelines.map(tabShown).stateIn(coroutineScope, SharingStarted.Eagerly, tabShown(pipelines.value)),
            MutableStateFlow(AppLinkHandler.Config((urlPreferencesProvider.get() as UrlPreferences).getUrl())),
            linkOpenerProvider.get() as LinkOpener, settings.menuState as Flow<LoginRequestState>, contentPipelineController,
        )
    }
}
