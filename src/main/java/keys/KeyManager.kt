package keys

/** The biometric key that a remembered login keeps; while it exists the app locks when left. */
class KeyManager(private val keychain: Keychain) {

    fun generateNewKey(): Boolean = keychain.generateKey(KEY_ALIAS)

    companion object {
        const val KEY_ALIAS = "biometric_login"
    }
}
