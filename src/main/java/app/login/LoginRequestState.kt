package app.login

/** Where the login the site asked for stands; null while nothing was asked. */
sealed class LoginRequestState {
    /** The user logged in. */
    data object Completed : LoginRequestState()

    /** The user went on without logging in. */
    data object Skipped : LoginRequestState()
}
