package applock

import kotlinx.coroutines.flow.MutableStateFlow

/** The app lock's state. */
class AppLockManager {
    private val current = Session()

    fun session(): Session = current

    class Session {
        /** Non-null while the app is locked: the time the lock began. */
        val activeLock = MutableStateFlow<Long?>(null)

        /** Whether leaving the app locks it. */
        val enabled = MutableStateFlow(false)
    }
}
