package app.navigation

/** The badge of a tab: none, or a count. */
sealed class TabBadge {
    data object None : TabBadge()

    data class Count(val count: Int) : TabBadge()
}
