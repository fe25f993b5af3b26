package app.navigation

/** What the toolbar shows on its navigation side. */
sealed class NavigationButton
