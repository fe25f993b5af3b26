package links

import activity.ActivityLifecycleMonitor
import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow

/** Resolves links against the app's context, the activity in front and the session. */
class LinkResolver(
    val context: Context,
    val activityMonitor: ActivityLifecycleMonitor,
    val sessionChannel: MutableSharedFlow<Any?>,
)
