package metadata

import android.app.KeyguardManager
import android.content.Context

class SecurityFactory {
    companion object {
        /** The device's security for the login: whether a secure lock screen is set. */
        fun create(context: Context, keyguard: KeyguardManager?): Boolean =
            (keyguard ?: context.getSystemService(KeyguardManager::class.java))?.isDeviceSecure == true
    }
}
