package activity

import android.app.Activity
import welbemex.kurogo.application.KurogoApplication

/** onEach action keeping the application's currentActivity in step with the monitor. */
class ActivityStateObserver : suspend (Activity?) -> Unit {
    override suspend fun invoke(activity: Activity?) {
        KurogoApplication.instance.currentActivity = activity
    }
}
