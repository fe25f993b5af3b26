// Stand-in for the device's "AndroidKeyStore" JCA provider, which Robolectric lacks. Keys live in
// memory for the life of the process. The start command and the tests install it; the app never does.
package stubs;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.*;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreStandIn extends Provider {
    static final Map<String, StoredKey> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "in-memory stand-in for the device keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
        put("Cipher.AES/GCM/NoPadding", GcmCipher.class.getName());
    }

    /** Puts the provider first, so that Cipher.getInstance picks it for its own keys. */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.insertProviderAt(new AndroidKeyStoreStandIn(), 1);
        }
    }

    /** A key that remembers the block modes and paddings its spec allowed. */
    static final class StoredKey extends SecretKeySpec {
        final Set<String> blockModes;
        final Set<String> paddings;

        StoredKey(byte[] raw, KeyGenParameterSpec spec) {
            // The raw bytes stay readable through getEncoded here, unlike device keystore keys,
            // whose getEncoded gives null.
            super(raw, "AES");
            blockModes = new HashSet<>(Arrays.asList(spec.getBlockModes()));
            paddings = new HashSet<>(Arrays.asList(spec.getEncryptionPaddings()));
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore keys need a KeyGenParameterSpec");
        }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec expected");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore keys need a KeyGenParameterSpec");
        }

        @Override protected SecretKey engineGenerateKey() {
            // Without a size in the spec this stub makes a 256-bit key; the device keystore's AES
            // generator defaults to 128 bits.
            byte[] raw = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 256) / 8];
            new SecureRandom().nextBytes(raw);
            StoredKey key = new StoredKey(raw, spec);
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * This stub refuses any key import, while the device keystore imports secret keys given
         * through setEntry with a KeyProtection.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are made by the AndroidKeyStore KeyGenerator");
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are made by the AndroidKeyStore KeyGenerator");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Storing does nothing here, whereas the device keystore throws
         * UnsupportedOperationException on store.
         */
        @Override public void engineStore(OutputStream stream, char[] password) {}
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }

    /** AES/GCM/NoPadding for keystore keys only: refuses keys whose spec did not allow GCM without padding. */
    public static final class GcmCipher extends CipherSpi {
        private final Cipher inner;

        public GcmCipher() throws GeneralSecurityException {
            inner = Cipher.getInstance("AES/GCM/NoPadding", "SunJCE");
        }

        private static void check(Key key) throws InvalidKeyException {
            if (!(key instanceof StoredKey)) throw new InvalidKeyException("not an AndroidKeyStore key");
            StoredKey stored = (StoredKey) key;
            if (!stored.blockModes.contains("GCM") || !stored.paddings.contains("NoPadding")) {
                throw new InvalidKeyException("key not authorized for AES/GCM/NoPadding");
            }
        }

        @Override protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
            if (!"GCM".equalsIgnoreCase(mode)) throw new NoSuchAlgorithmException(mode);
        }
        @Override protected void engineSetPadding(String padding) throws NoSuchPaddingException {
            if (!"NoPadding".equalsIgnoreCase(padding)) throw new NoSuchPaddingException(padding);
        }
        @Override protected int engineGetBlockSize() { return inner.getBlockSize(); }
        @Override protected int engineGetOutputSize(int len) { return inner.getOutputSize(len); }
        @Override protected byte[] engineGetIV() { return inner.getIV(); }
        @Override protected AlgorithmParameters engineGetParameters() { return inner.getParameters(); }
        @Override protected void engineInit(int mode, Key key, SecureRandom random) throws InvalidKeyException {
            check(key);
            inner.init(mode, key, random);
        }
        @Override protected void engineInit(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            check(key);
            inner.init(mode, key, params, random);
        }
        @Override protected void engineInit(int mode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            check(key);
            inner.init(mode, key, params, random);
        }
        @Override protected byte[] engineUpdate(byte[] in, int off, int len) { return inner.update(in, off, len); }
        @Override protected int engineUpdate(byte[] in, int off, int len, byte[] out, int outOff)
                throws ShortBufferException {
            return inner.update(in, off, len, out, outOff);
        }
        @Override protected byte[] engineDoFinal(byte[] in, int off, int len)
                throws IllegalBlockSizeException, BadPaddingException {
            return inner.doFinal(in, off, len);
        }
        @Override protected int engineDoFinal(byte[] in, int off, int len, byte[] out, int outOff)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return inner.doFinal(in, off, len, out, outOff);
        }
        @Override protected void engineUpdateAAD(byte[] src, int off, int len) { inner.updateAAD(src, off, len); }
    }
}
