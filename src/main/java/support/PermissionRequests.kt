package support

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

/** Asks for runtime permissions and routes each answer to the callback of its request. */
object PermissionRequests {
    private val pending = HashMap<Int, (Boolean) -> Unit>()
    private var nextRequestCode = 100

    @Synchronized
    fun request(activity: Activity, permission: String, callback: (Boolean) -> Unit) {
        val requestCode = nextRequestCode++
        pending[requestCode] = callback
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    /** Granted only when every permission of the request was granted; unknown codes are ignored. */
    fun onPermissionsResult(grantResults: IntArray, requestCode: Int) {
        val callback = synchronized(this) { pending.remove(requestCode) } ?: return
        callback(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }
}
