/*
 * Accepts content requests whose _kgologin_action parameter is "login", but only when an encrypted
 * token stored in preferences for the request's authority decrypts and the device has a secure
 * lock screen. canHandle and handle both run decryptToken, and handle relies on canHandle having
 * succeeded first. handle launches a coroutine that passes the token to the loader with callbacks.
 * If the fetched URL carries a _kgologin_authority parameter, it then calls fetchAuthority in the
 * result's scope with a retry budget of 3. Decryption uses AES/GCM with a key looked up by name
 * and an IV read from preferences.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import loginparams.LoginParamsHandler
import routing.RequestParams
import routing.UrlRouter
import errors.ErrorLogCallback
import retry.RetryBudget
import app.content.ContentRequest
import app.content.kgourl.StringSuspendAdapter
import results.HandleResult
import handlers.ContentRequestHandler
import welbemex.kurogo.login.EncryptServiceV23
import android.app.KeyguardManager
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.launch
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import responses.Payload
import storage.Prefs
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import keys.KeyNames
import logging.Logger

class CachedTokenLoginKgoUrlContentRequestHandler(context: Context, private val coroutineScope: CoroutineScope, private val loginParamsHandler: LoginParamsHandler, private val loader: StringSuspendAdapter)
    : ContentRequestHandler
{
    // Only the application context is kept, so the handler does not hold on to the context it was
    // built with.
    private val appContext: Context = context.applicationContext

    override fun canHandle(contentRequest: ContentRequest): Boolean
    {
        val params = contentRequest.params
        var accepted = false
        // The checks short-circuit, so decryption and key store access run only for valid login
        // requests.
        if (params.isValid &&
            params.hasParam("_kgologin_action") &&
            "login" == params.getParam("_kgologin_action"))
        {
            // The decrypted value is thrown away here; decryption only proves that a readable
            // token exists.
            val token = decryptToken(params)
            if (null != token)
            {
                val keyguardManager: KeyguardManager = appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // Even after a successful decryption, the request is declined unless the device is
                // secured with a PIN, pattern or password.
                accepted = keyguardManager.isKeyguardSecure()
            }
        }
        Logger.info("canHandleContentRequest: $accepted")
        return accepted
    }

    // Precondition: canHandle returned true, otherwise the !! throws when decryption
    // yields null.
    override fun handle(contentRequest: ContentRequest): HandleResult
    {
        // The token is decrypted again rather than reused from canHandle; if the stored data
        // changed between the two calls, the !! throws.
        val token: String = decryptToken(contentRequest.params)!!
        coroutineScope.launch {
            val retries = 3
            val fetchResult = loader.fetch(token, TokenCallback(token, contentRequest, this@CachedTokenLoginKgoUrlContentRequestHandler), ErrorLogCallback(this@CachedTokenLoginKgoUrlContentRequestHandler, 1))
            val retryBudget = RetryBudget(retries)
            // Any null step skips the authority fetch silently: no route, no params, no authority
            // entry, or an empty value list. Only the first value is used.
            UrlRouter.find(fetchResult.url)?.params?.get("_kgologin_authority")?.firstOrNull()?.also { authority -> fetchResult.scope.launch { fetchResult.fetchAuthority(authority, retryBudget) } }
        }
        // Handled is returned at once, before the launched work finishes, so later failures show
        // up only through the callbacks.
        return HandleResult.Handled
    }

    private fun decryptToken(params: RequestParams): String?
    {
        val authority = params.getParam("_kgologin_authority")
        val preferences = Prefs.get()
        // One key name selects the stored ciphertext and the key store key, and with a prefix it
        // also selects the IV entry.
        val keyName = KeyNames.toKey(authority)
        val encryptedStringToken = preferences.getString(keyName, null)
        // isEmpty treats a missing entry (null) and an empty string alike, and both return null.
        if (TextUtils.isEmpty(encryptedStringToken))
        {
            Logger.warn("failed to decrypt $authority")
            return null
        }

        try
        {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val secretKey = EncryptServiceV23.getOrCreateKey(keyName)
            // the GCM vector is stored under the token key with the service name as prefix
            val vectorString = preferences.getString("EncryptServiceV23$keyName", "")
            if (TextUtils.isEmpty(vectorString))
            {
                Logger.log("failed to retrieve vector $authority")
                return null
            }

            else
            {
                // The GCM tag length is 128 bits, and both the IV and the ciphertext are Base64
                // with DEFAULT flags.
                cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, Base64.decode(vectorString, Base64.DEFAULT)))
                // doFinal checks the GCM tag. A wrong key, IV or altered ciphertext throws a
                // BadPaddingException subtype, which is caught below.
                val decryptedByteArray = cipher.doFinal(Base64.decode(encryptedStringToken, Base64.DEFAULT))
                Logger.debug("decrypt token for $authority")
                // The bytes are decoded with the platform default charset.
                return String(decryptedByteArray)
            }
        }

        catch (ex: KeyStoreException)
        {
            // Each catch only logs, then falls through to the shared warning and null return.
            // Unchecked exceptions, such as a malformed Base64 IllegalArgumentException, are not
            // caught.
            Logger.error(ex, "failed to decrypt")
        }

        catch (ex: CertificateException)
        {
            Logger.error(ex, "failed to decrypt")
        }

        catch (ex: UnrecoverableKeyException)
        {
            Logger.error(ex, "failed to decrypt")
        }

        catch (ex: NoSuchAlgorithmException)
        {
            Logger.error(ex, "failed to decrypt")
        }

        catch (ex: IOException)
        {
            Logger.error(ex, "failed to decrypt")
        }

        catch (ex: InvalidKeyException)
        {
            Logger.error(ex, "failed to decrypt")
        }

        catch (ex: NoSuchPaddingException)
        {
            Logger.error(ex, "failed to decrypt")
        }

        catch (ex: BadPaddingException)
        {
            Logger.error(ex, "failed to decrypt")
        }

        catch (ex: IllegalBlockSizeException)
        {
            Logger.error(ex, "failed to decrypt")
        }

        catch (ex: InvalidAlgorithmParameterException)
        {
            Logger.error(ex, "failed to decrypt")
        }

        catch (ex: NoSuchProviderException)
        {
            Logger.error(ex, "failed to decrypt")
        }

        // This is reached only after a caught exception, because every successful path returns
        // inside the try.
        Logger.warn("decryption error, exception thrown")
        return null
    }
}

// The adapter is the suspending KgoUrlRouter.route seen as a Function4 with a trailing continuation.
private suspend fun StringSuspendAdapter.fetch(token: String, onToken: (String) -> Unit, onError: (String) -> Unit): Payload =
    suspendCoroutineUninterceptedOrReturn { continuation -> invoke(token, onToken, onError, continuation) }
