package gateway

import android.app.Activity

/** Lets loaders reach the activity in front, waiting for one when none is. */
class ActivityGateway(private val activitySource: suspend () -> Activity) {
    suspend fun activity(): Activity = activitySource()
}
