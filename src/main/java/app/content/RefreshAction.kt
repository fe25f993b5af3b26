package app.content

/** Returns the other tabs to their roots and opens [request], if any, in the active one. */
data class RefreshAction(val request: ContentRequest?) : ContentAction()
