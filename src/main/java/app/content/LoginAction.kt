package app.content

/** The next step of the login workflow. */
sealed class LoginAction
