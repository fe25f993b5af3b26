package app.content

/** Login is over; nothing more to open. */
object FinishLoginAction : LoginAction()
