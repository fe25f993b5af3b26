package content.web

object BrowserPageDefaults {
    /** Stands for the page before one has loaded: no values, and every action does nothing. */
    @JvmField
    val NONE: BrowserPage = object : BrowserPage {
        override val title: String? = null
        override val url: String? = null
        override val contentType: String? = null

        override fun refresh() = Unit

        override fun goBack() = Unit

        override fun goForward() = Unit

        override fun close() = Unit
    }
}
