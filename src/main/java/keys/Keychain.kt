package keys

import android.app.KeyguardManager
import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import logging.Logger
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.crypto.KeyGenerator

/** The app's keys in the device keystore. */
class Keychain(context: Context) {
    private val keyguard: KeyguardManager? = context.getSystemService(KeyguardManager::class.java)

    fun hasKey(alias: String): Boolean = try {
        KeyStore.getInstance(KEYSTORE).apply { load(null) }.containsAlias(alias)
    } catch (e: GeneralSecurityException) {
        Logger.error(e, "keystore unavailable")
        false
    }

    /**
     * Makes a new AES key under [alias], replacing an older one. On a device with a secure lock
     * screen the key can only be used for 30 seconds after the user unlocked it.
     */
    fun generateKey(alias: String): Boolean {
        val builder = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        if (keyguard?.isDeviceSecure == true) {
            builder.setUserAuthenticationRequired(true).setUserAuthenticationValidityDurationSeconds(30)
        }
        return try {
            val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
            generator.init(builder.build())
            generator.generateKey()
            true
        } catch (e: GeneralSecurityException) {
            Logger.error(e, "failed to generate key $alias")
            false
        } catch (e: IllegalStateException) {
            Logger.error(e, "failed to generate key $alias")
            false
        }
    }

    private companion object {
        const val KEYSTORE = "AndroidKeyStore"
    }
}
