/*
 * Encrypts a login token with an AES key held in the Android Keystore and saves the result in
 * shared preferences. onHandleIntent reads a scope and token from the intent extras, maps the
 * scope to a key alias with KeyNames.toKey, and calls encrypt, which gets or creates the key
 * through getOrCreateKey, encrypts with AES/GCM, and writes the Base64 ciphertext and Base64 IV to
 * Prefs. The alias doubles as the preference key for the token, and the IV is kept under the
 * service name prefixed to the alias, so decrypting needs both entries.
 */
package welbemex.kurogo.login;

import keys.KeyNames;

import logging.Logger;

import storage.Prefs;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/** For Marshmallow+ devices using KeyStore and Cipher to encrypt login tokens and store in Preferences. */
@TargetApi(Build.VERSION_CODES.M)
public class EncryptServiceV23 extends IntentService {
    public final static int defaultFlags = 0;

    public EncryptServiceV23() {
        super("EncryptServiceV23");
    }

    public static SecretKey getOrCreateKey(String scope) throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException, NoSuchProviderException, InvalidAlgorithmParameterException,
            UnrecoverableKeyException {
        // The Android Keystore must be loaded with a null parameter before it can be queried; keys
        // are looked up and created per alias, so each scope gets its own key.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        if (!keyStore.containsAlias(scope)) {
            // Create new key if needed
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(scope,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setRandomizedEncryptionRequired(false)
                            .build());
            return keyGenerator.generateKey();
        } else {
            // Null password, as Android Keystore entries take none; the cast assumes the alias
            // holds a secret key.
            return ((SecretKey) keyStore.getKey(scope, null));
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if(intent.getExtras() == null) {
            Logger.INSTANCE.warn("LoginResult is missing data, intent.getExtras() returned null");
            return;
        }

        // Scope is read under the key "EncryptServiceV23" and the token under "loginTokenAPI"; if
        // either is null or empty, nothing reaches the keystore or preferences.
        String scope = intent.getExtras().getString("EncryptServiceV23");
        String token = intent.getExtras().getString("loginTokenAPI");
        if(TextUtils.isEmpty(scope) || TextUtils.isEmpty(token)) {
            Logger.INSTANCE.warn("LoginResult is missing data, not saving the token");
            return;
        }

        Context context = getApplicationContext();
        String keyAlias = KeyNames.toKey(scope);
        // Catch order matters: the two keystore-specific exceptions subclass InvalidKeyException
        // and must come before it. Cipher setup failures are rethrown as RuntimeException, while
        // keystore and I/O failures only null the token so the error branch below logs it.
        try {
            token = encrypt(context, keyAlias, token.getBytes());
        } catch (UserNotAuthenticatedException e) {
            Logger.INSTANCE.error("failed to encrypt " + e.getMessage());
            token = null;
        } catch (KeyPermanentlyInvalidatedException e) {
            Logger.INSTANCE.error("failed to encrypt " + e.getMessage());
            token = null;
        } catch (BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            Logger.INSTANCE.error("failed to encrypt " + e.getMessage());
            throw new RuntimeException(e);
        } catch (IOException e) {
            Logger.INSTANCE.errorWithCause(e, "failed to encrypt");
            token = null;
        } catch (CertificateException e) {
            Logger.INSTANCE.errorWithCause(e, "failed to encrypt");
            token = null;
        } catch (UnrecoverableKeyException e) {
            Logger.INSTANCE.errorWithCause(e, "failed to encrypt");
            token = null;
        } catch (InvalidAlgorithmParameterException e) {
            Logger.INSTANCE.errorWithCause(e, "failed to encrypt");
            token = null;
        } catch (NoSuchProviderException e) {
            Logger.INSTANCE.errorWithCause(e, "failed to encrypt");
            token = null;
        } catch (KeyStoreException e) {
            Logger.INSTANCE.errorWithCause(e, "failed to encrypt");
            token = null;
        }

        // Store token
        if(TextUtils.isEmpty(token)) {
            Logger.INSTANCE.error("failed to encrypt " + scope);
        } else {
            // Same key and value encrypt already wrote, since keyAlias equals
            // KeyNames.toKey(scope); apply writes to disk asynchronously.
            Prefs.get().edit().putString(KeyNames.toKey(scope), token).apply();
            Logger.INSTANCE.info("encrypted token for " + scope);
        }
    }

    private static String encrypt(Context context, String scope, byte[] token) throws
            UserNotAuthenticatedException,
            KeyPermanentlyInvalidatedException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException,
            NoSuchAlgorithmException,
            InvalidKeyException,
            IOException, CertificateException,
            UnrecoverableKeyException,
            InvalidAlgorithmParameterException,
            NoSuchProviderException,
            KeyStoreException {
        SecretKey key = getOrCreateKey(scope);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, so the keystore generates a fresh one per call; it must be read back
        // with getIV, or the ciphertext cannot be decrypted.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // GCM output is the ciphertext followed by a 16-byte authentication tag: a 20-byte token
        // becomes 36 bytes, which Base64 turns into 48 characters plus the trailing newline
        // DEFAULT adds.
        token = cipher.doFinal(token);
        String tokenString = Base64.encodeToString(token, Base64.DEFAULT);

        // Store IV
        String ivKey = "EncryptServiceV23" + scope;
        SharedPreferences.Editor editor = Prefs.get().edit();
        byte[] ivData = cipher.getIV();
        editor.putString(ivKey, Base64.encodeToString(ivData, Base64.DEFAULT));
        // IV and ciphertext go into one editor and are applied together, so the stored ciphertext
        // is paired with the IV from the same call.
        editor.putString(scope, tokenString).apply();
        return tokenString;
    }
}
