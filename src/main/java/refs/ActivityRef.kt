package refs

import activity.ActivityLifecycleMonitor
import android.app.Activity

/** Bound reference to the monitor's suspending getActivity(): the activity in front, when there is one. */
class ActivityRef(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : suspend () -> Activity {
    override suspend fun invoke(): Activity = (receiver as ActivityLifecycleMonitor).getActivity()
}
