package app.badge

import badge.BadgeState

/** The badge the toolbar's user menu shows. */
data class BadgeConfiguration(val state: BadgeState)
