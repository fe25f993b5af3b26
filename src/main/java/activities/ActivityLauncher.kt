package activities

import android.app.Activity
import android.content.Intent

/** Starts activities whose result comes back to the starting activity's onActivityResult. */
object ActivityLauncher {
    fun startForResult(activity: Activity, intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }
}
