package app.navigation

/** A back button; tapping it runs [onClick]. */
class BackButton(val onClick: () -> Any?) : NavigationButton()
