package auth

import android.app.KeyguardManager
import android.content.Context

/** How the app may log users in on this device. */
class AuthConfiguration(context: Context) {
    private val keyguard: KeyguardManager? = context.getSystemService(KeyguardManager::class.java)

    /** A stored login may be unlocked with the user's biometrics only on a device with a secure lock screen. */
    val canUnlockStoredLogin: Boolean
        get() = keyguard?.isDeviceSecure == true
}
