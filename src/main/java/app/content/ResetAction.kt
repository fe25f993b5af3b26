package app.content

/** Resets the screen; the navigation items stay disabled until the next action. */
data object ResetAction : ContentAction()
