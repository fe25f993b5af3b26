package app.logging

/** Analytics events; [authType] is "external" or "internal", [context] the workflow's log context. */
sealed class LogEvent {

    data class Login(val referrer: String, val authType: String, val context: Any?) : LogEvent()

    data class Logout(val referrer: String, val authType: String, val context: Any?) : LogEvent()
}
