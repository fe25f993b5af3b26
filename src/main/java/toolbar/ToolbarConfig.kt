package toolbar

/** The toolbar a navigation opens with. */
data class ToolbarConfig(val title: String)
