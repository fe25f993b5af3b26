package ui

/** One event for the UI state holder to act on. */
data class UiEvent(val action: UiAction)
