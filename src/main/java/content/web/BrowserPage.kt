package content.web

/**
 * The page a web screen shows, as the browser controls see it: its title, URL and type, and the
 * actions that act on it.
 */
interface BrowserPage {
    val title: String?
    val url: String?
    val contentType: String?

    fun refresh()

    fun goBack()

    fun goForward()

    fun close()
}
