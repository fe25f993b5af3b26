package app.auth

/** The outcome of a login or logout round trip with the site. */
data class LoginResult(
    val type: Type?,
    /** The page login was asked from. */
    val referrer: String?,
    /** The user asked to stay signed in, which the biometric key serves. */
    val rememberMe: Boolean,
    /** The login authority the round trip went to. */
    val authority: String? = null,
    /** The token the site gave for [authority] on login. */
    val token: String? = null,
) {
    enum class Type { LOGIN, LOGOUT }
}
