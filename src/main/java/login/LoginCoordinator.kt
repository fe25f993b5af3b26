package login

import activity.ActivityLifecycleMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Runs [onLoginStateChanged] each time the login state changes after the app started. */
class LoginCoordinator(
    scope: CoroutineScope,
    @Suppress("UNUSED_PARAMETER") activityProvider: ActivityLifecycleMonitor,
    @Suppress("UNUSED_PARAMETER") loginReferrer: () -> Any?,
    loginState: StateFlow<Any?>,
    @Suppress("UNUSED_PARAMETER") sessionChannel: MutableSharedFlow<Any?>,
    private val onLoginStateChanged: suspend () -> Unit,
    @Suppress("UNUSED_PARAMETER") showLoginSplash: () -> Any?,
) {
    init {
        // The state at start is not a change.
        loginState.drop(1).onEach { onLoginStateChanged() }.launchIn(scope)
    }
}
