package activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.lifecycle.LifecycleEventHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import welbemex.kurogo.activity.ModuleActivity

/** Follows the app's activities: their lifecycle events and the one in front. */
class ActivityLifecycleMonitor(application: Application) : Application.ActivityLifecycleCallbacks {
    private val events = MutableSharedFlow<LifecycleEventHolder>(extraBufferCapacity = 64)
    private val resumed = MutableStateFlow<Activity?>(null)
    private val module = MutableStateFlow<ModuleActivity?>(null)

    /** Every lifecycle event of every activity. */
    val lifecycleEvents: SharedFlow<LifecycleEventHolder> = events
    val lifecycleState: SharedFlow<LifecycleEventHolder> get() = lifecycleEvents

    /** The activity in front, null while none is resumed. */
    val currentActivity: StateFlow<Activity?> = resumed

    /** The module screen while it exists (it hosts the full-screen content container). */
    val moduleActivity: StateFlow<ModuleActivity?> = module

    /** Whether the app has an activity in front. */
    val activityState: Flow<Boolean> = resumed.map { it != null }.distinctUntilChanged()

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    /** Suspends until an activity is in front and returns it. */
    suspend fun getActivity(): Activity = resumed.filterNotNull().first()

    suspend fun awaitActivity(): Activity = getActivity()

    private fun emit(event: Lifecycle.Event) {
        events.tryEmit(LifecycleEventHolder(event))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is ModuleActivity) module.value = activity
        emit(Lifecycle.Event.ON_CREATE)
    }

    override fun onActivityStarted(activity: Activity) = emit(Lifecycle.Event.ON_START)

    override fun onActivityResumed(activity: Activity) {
        resumed.value = activity
        if (activity is ModuleActivity) module.value = activity
        emit(Lifecycle.Event.ON_RESUME)
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumed.value === activity) resumed.value = null
        emit(Lifecycle.Event.ON_PAUSE)
    }

    override fun onActivityStopped(activity: Activity) = emit(Lifecycle.Event.ON_STOP)

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (module.value === activity) module.value = null
        emit(Lifecycle.Event.ON_DESTROY)
    }
}
