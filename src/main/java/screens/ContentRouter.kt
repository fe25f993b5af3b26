package screens

/** Routes content, falling back to menu content through [onMenuContent]. */
class ContentRouter(
    private val navigation: Any?,
    private val contentUrl: Any?,
    private val onMenuContent: (Any?) -> Any?,
)
