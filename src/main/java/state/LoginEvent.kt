package state

/** The user logged in (true) or out (false). */
class LoginEvent(val loggedIn: Boolean)
