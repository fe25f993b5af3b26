package app.navigation

/** The badge of a tab. */
sealed class TabBadge {
    data object None : TabBadge()
}
