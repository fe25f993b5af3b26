package app.content

import app.login.LoginRequestState
import content.LinkOpener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import routing.RouteOptions

/**
 * Opens incoming app links once the app is ready and configured, only when the link's host is the
 * configured app URL's host. Messaging links open in the messaging tab.
 */
class AppLinkHandler(
    private val scope: CoroutineScope,
    internal val isReady: StateFlow<Boolean>,
    internal val config: StateFlow<Config?>,
    internal val linkOpener: LinkOpener,
    private val loginRequestState: Flow<LoginRequestState>,
    private val pipelineController: ContentPipelineController,
) {
    data class Config(val appUrl: String?)

    fun handleAppLink(link: RouteOptions, request: ContentRequest) {
        scope.launch { processAppLink(link, request) }
    }

    internal suspend fun resolveMessagingTabIndex(): Int? = getMessagingTabIndex()

    /** The messaging tab's index once login is completed or skipped, or null without such a tab. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getMessagingTabIndex(): Int? {
        loginRequestState.first(MessagingTabIndexLambda(2, null) as suspend (LoginRequestState) -> Boolean)
        val state = pipelineController.pipelineStateFlow.first { it.pipelines.isNotEmpty() }
        return state.pipelines.indexOfFirst { it.tabState.id == "messaging" }.takeIf { it >= 0 }
    }
}
