package app.content

/** The user signed out: every tab returns to its root. */
data object SignedOutAction : ContentAction()
