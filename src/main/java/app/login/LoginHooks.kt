package app.login

import app.auth.LoginResult

/** Work that follows a login or logout before the token is handled; the app adds none of its own. */
object LoginHooks {
    /** Calls [onDone] once every hook is through with [result]. */
    fun process(result: LoginResult, onDone: () -> Unit) {
        onDone()
    }
}
