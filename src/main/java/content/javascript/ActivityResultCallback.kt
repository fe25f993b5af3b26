/*
 * Receives the result data and result code of an activity.
 */
package content.javascript

import android.content.Intent

fun interface ActivityResultCallback {
    fun onActivityResult(data: Intent?, resultCode: Int)
}
