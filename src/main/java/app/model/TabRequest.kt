package app.model

/** A request to (re)load the tab at [index]. */
data class TabRequest(@JvmField val index: Int)
