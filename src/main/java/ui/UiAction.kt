package ui

/** Something the UI is told to do. */
enum class UiAction { Dismiss }
