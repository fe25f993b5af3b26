package badge

/** A badge: hidden, or a count. */
sealed class BadgeState {
    data object Hidden : BadgeState()

    data class Count(val count: Int) : BadgeState()
}
