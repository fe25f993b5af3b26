package login

import activity.ActivityLifecycleMonitor
import android.content.Context
import api.SessionManager
import app.content.ContentRequest
import app.entrypoint.ContentStackHandlers
import app.entrypoint.CurrentStackProvider
import auth.AuthConfiguration
import biometrics.BiometricPrompter
import content.ContentDownloader
import content.WebContentRequest
import keys.KeyNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import storage.Prefs

/** The login side of one content stack's handler chain: what login requests do besides showing a page. */
class LoginHandlerFactory(
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    context: Context,
    private val auth: AuthConfiguration,
    @Suppress("UNUSED_PARAMETER") session: SessionManager,
    @Suppress("UNUSED_PARAMETER") sessionState: StateFlow<*>,
    private val monitor: ActivityLifecycleMonitor,
    @Suppress("UNUSED_PARAMETER") downloader: ContentDownloader,
    @Suppress("UNUSED_PARAMETER") stackHandlers: ContentStackHandlers,
    @Suppress("UNUSED_PARAMETER") requestListener: ((WebContentRequest) -> Unit)?,
    @Suppress("UNUSED_PARAMETER") currentStack: CurrentStackProvider,
    @Suppress("UNUSED_PARAMETER") requestNativeContent: suspend (WebContentRequest) -> Unit,
    @Suppress("UNUSED_PARAMETER") loginReferrer: () -> Any?,
    @Suppress("UNUSED_PARAMETER") showLoginSplash: () -> Any?,
) {
    private val context: Context = context.applicationContext

    /** A logout request drops the token stored for its authority, so no cached login follows it. */
    fun onLoginRequest(request: ContentRequest) {
        val params = request.params
        if (params.getParam("_kgologin_action") != "logout") return
        val key = KeyNames.toKey(params.getParam("_kgologin_authority"))
        Prefs.get().edit().remove(key).remove("EncryptServiceV23$key").apply()
    }

    /**
     * Asks the user in front to confirm who they are before a remembered login opens. False on a
     * device without a secure lock screen, where nothing can confirm it.
     */
    suspend fun createBiometricAuthenticationChallengeUi(): Boolean {
        if (!auth.canUnlockStoredLogin) return false
        val activity = monitor.getActivity()
        return withContext(Dispatchers.Main) { BiometricPrompter(context).authenticate(activity) }
    }
}
