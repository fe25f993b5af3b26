package app.extensions

import android.app.Activity
import android.content.Intent

/** Starts [intent] for a result; the result comes back through the activity's onActivityResult. */
fun Activity.launchForResult(intent: Intent, requestCode: Int) {
    startActivityForResult(intent, requestCode)
}
