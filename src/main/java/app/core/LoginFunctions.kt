package app.core

import app.auth.LoginResult
import routing.RouteOptions

/** The function types the login workflow is handed. */
object LoginFunctions {

    /** Reads the site's current hello response. */
    fun interface CurrentHello {
        operator fun invoke(): Any?
    }

    fun interface GenerateNewBiometricKey {
        fun generate()
    }

    fun interface LoginTokenHandler {
        operator fun invoke(loginResult: LoginResult)
    }

    fun interface CreateKgoUrl {
        operator fun invoke(url: String): RouteOptions?
    }
}
