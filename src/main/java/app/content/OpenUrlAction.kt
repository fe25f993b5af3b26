package app.content

/** Open [url] (the login page or the page after login); null when the configuration has none. */
data class OpenUrlAction(val url: String?) : LoginAction()
