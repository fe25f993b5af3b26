package app.screen

/** The site's navigation menu on the screen. */
class NavigationMenuViewModel
