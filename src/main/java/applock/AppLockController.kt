package applock

import activity.ActivityLifecycleMonitor
import android.content.Context
import biometrics.BiometricPrompter
import keys.KeyManager
import keys.KeyNames
import keys.Keychain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import storage.Prefs

/**
 * Runs the app lock. The lock is on while a remembered login keeps its biometric key. When the
 * app is locked, the user in front is asked to confirm who they are; when they do not, every
 * stored login token is signed out and the content goes back to its start.
 */
class AppLockController(
    context: Context,
    scope: CoroutineScope,
    manager: AppLockManager,
    private val monitor: ActivityLifecycleMonitor,
    private val prompter: BiometricPrompter,
    lockEvents: Flow<Any?>,
    private val signOut: suspend (List<String>) -> Any?,
    private val loadAppContent: () -> Any?,
) {
    private val keychain = Keychain(context.applicationContext)

    init {
        val session = manager.session()
        // An app event may follow a login or logout, which makes or drops the key.
        lockEvents.onStart { emit(Unit) }
            .onEach { session.enabled.value = keychain.hasKey(KeyManager.KEY_ALIAS) }
            .launchIn(scope)
        session.activeLock.filterNotNull().onEach {
            val activity = monitor.getActivity()
            val confirmed = withContext(Dispatchers.Main) { prompter.authenticate(activity) }
            if (!confirmed) {
                signOut(storedAuthorities())
                loadAppContent()
            }
            session.activeLock.value = null
        }.launchIn(scope)
    }

    // The token keys of the stored logins; their IVs sit under the same key with a prefix.
    private fun storedAuthorities(): List<String> =
        Prefs.get().all.keys.filterNot { it.startsWith("EncryptServiceV23") }.map { KeyNames.fromKey(it) }
}
