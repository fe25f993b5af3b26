package app.content

/** Shows [url] as the only tab. */
data class OpenContentAction(val url: String?) : ContentAction()
