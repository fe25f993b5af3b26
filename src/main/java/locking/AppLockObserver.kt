package locking

import activity.ActivityLifecycleMonitor
import androidx.lifecycle.Lifecycle
import applock.AppLockManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Locks the app when it comes back to the front after all its activities were stopped, and when
 * it first starts, as long as the lock is enabled.
 */
class AppLockObserver(scope: CoroutineScope, monitor: ActivityLifecycleMonitor, manager: AppLockManager) {
    private var started = 0
    private var inBackground = true

    init {
        val session = manager.session()
        monitor.lifecycleEvents.onEach { holder ->
            when (holder.event) {
                Lifecycle.Event.ON_START -> {
                    // Moving between the app's own activities keeps one started, so it never locks.
                    if (started++ == 0 && inBackground && session.enabled.value && session.activeLock.value == null) {
                        session.activeLock.value = System.currentTimeMillis()
                    }
                    inBackground = false
                }
                Lifecycle.Event.ON_STOP -> {
                    if (started > 0 && --started == 0) inBackground = true
                }
                else -> {}
            }
        }.launchIn(scope)
    }
}
