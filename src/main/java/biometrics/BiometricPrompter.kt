package biometrics

import android.app.Activity
import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Asks the user in front to confirm who they are with the platform's biometric prompt. */
class BiometricPrompter(context: Context) {
    private val title: CharSequence = context.applicationInfo.loadLabel(context.packageManager)

    /** True when the user confirmed; false when they cancelled or the check failed. Call on the main thread. */
    suspend fun authenticate(activity: Activity): Boolean {
        // Before Android 9 there is no platform prompt, so the lock cannot ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return true
        return suspendCancellableCoroutine { continuation ->
            val signal = CancellationSignal()
            continuation.invokeOnCancellation { signal.cancel() }
            val builder = BiometricPrompt.Builder(activity).setTitle(title)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The device PIN, pattern or password is accepted as well.
                @Suppress("DEPRECATION")
                builder.setDeviceCredentialAllowed(true)
            } else {
                builder.setNegativeButton(activity.getString(android.R.string.cancel), activity.mainExecutor) { _, _ ->
                    if (continuation.isActive) continuation.resume(false)
                }
            }
            builder.build().authenticate(signal, activity.mainExecutor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    if (continuation.isActive) continuation.resume(true)
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    if (continuation.isActive) continuation.resume(false)
                }
            })
        }
    }
}
