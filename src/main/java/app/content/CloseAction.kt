package app.content

/** Closes the active pipeline's stack back to its root. */
class CloseAction : ContentAction()
