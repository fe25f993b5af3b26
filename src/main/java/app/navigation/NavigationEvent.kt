package app.navigation

/** A request to show the activity [activityClass]. */
class NavigationEvent(val activityClass: Class<*>)
