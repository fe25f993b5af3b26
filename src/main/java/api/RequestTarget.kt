package api

/** The title a web content request opens under. */
data class RequestTarget(val title: String)
