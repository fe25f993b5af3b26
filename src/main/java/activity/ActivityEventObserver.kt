package activity

import app.lifecycle.LifecycleEventHolder
import monitoring.ActivityTracker

/** onEach action handing each lifecycle event to the tracker. */
class ActivityEventObserver(private val tracker: ActivityTracker) : suspend (LifecycleEventHolder) -> Unit {
    override suspend fun invoke(holder: LifecycleEventHolder) {
        tracker.track(holder.event)
    }
}
