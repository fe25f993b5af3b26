package app.data

/** Whether the user menu is open. */
data class UserMenuState(val open: Boolean = false)
