package auth

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.auth.LoginResult
import keys.KeyNames
import kotlinx.coroutines.CoroutineScope
import refs.ActivityRef
import storage.Prefs
import welbemex.kurogo.login.EncryptServiceV23

/** Keeps the login tokens in step with the site's login and logout answers. */
class LoginViewModel(
    context: Context,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    @Suppress("UNUSED_PARAMETER") preferences: SharedPreferences,
    @Suppress("UNUSED_PARAMETER") activityRef: ActivityRef,
) {
    private val context: Context = context.applicationContext

    /** A login stores its token encrypted for the authority; a logout drops the stored one. */
    fun onLoginApiResponse(result: LoginResult) {
        val authority = result.authority ?: return
        when (result.type) {
            LoginResult.Type.LOGIN -> result.token?.let { token ->
                context.startService(
                    Intent(context, EncryptServiceV23::class.java)
                        .putExtra("EncryptServiceV23", authority)
                        .putExtra("loginTokenAPI", token),
                )
            }
            LoginResult.Type.LOGOUT -> {
                val key = KeyNames.toKey(authority)
                Prefs.get().edit().remove(key).remove("EncryptServiceV23$key").apply()
            }
            null -> {}
        }
    }
}
