package app.entrypoint

import android.app.Activity

/** Supplies the activity that starts activities for a result, waiting for one when none is shown. */
fun interface IntentResultSource {
    suspend operator fun invoke(): Activity
}
