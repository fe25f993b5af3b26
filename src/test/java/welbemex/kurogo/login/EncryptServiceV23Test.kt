/*
 * Starts the token encryption service with a scope and a token and checks what it leaves in the
 * app's preferences: a GCM ciphertext under the scope's key and its IV under a prefixed key, or
 * nothing, with a log line, when the token is empty.
 */
package welbemex.kurogo.login

import android.content.Intent
import android.util.Base64
import keys.KeyNames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import storage.Prefs
import stubs.AndroidKeyStoreStandIn
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class EncryptServiceV23Test {

    @After
    fun tearDown() {
        Timber.uprootAll()
        stopKoin()
    }

    private fun encrypt(scope: String, token: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), EncryptServiceV23::class.java)
            .putExtra("EncryptServiceV23", scope).putExtra("loginTokenAPI", token)
        // onHandleIntent is called directly on the created service, so the work runs on the test
        // thread before the checks.
        Robolectric.buildService(EncryptServiceV23::class.java, intent).create().get().onHandleIntent(intent)
    }

    @Test
    fun theTokenOfTheIntentIsStoredEncryptedWithItsIv() {
        AndroidKeyStoreStandIn.install()
        encrypt("campus", "secret-token")
        val key = KeyNames.toKey("campus")
        val ciphertext = Base64.decode(Prefs.get().getString(key, null), Base64.DEFAULT)
        // GCM: the token's bytes plus a 16-byte tag, under a 12-byte IV.
        assertEquals("secret-token".length + 16, ciphertext.size)
        assertNotEquals("secret-token", String(ciphertext.copyOf(12)))
        // The IV is stored under the scope's key prefixed with the service's name.
        assertEquals(12, Base64.decode(Prefs.get().getString("EncryptServiceV23$key", null), Base64.DEFAULT).size)
    }

    @Test
    fun anEmptyTokenIsRefusedWithItsLogLine() {
        Timber.plant(Timber.DebugTree())
        encrypt("campus", "")
        // Nothing at all is written for an empty token.
        assertTrue(Prefs.get().all.isEmpty())
        assertTrue(ShadowLog.getLogs().any { it.msg == "LoginResult is missing data, not saving the token" })
    }
}
