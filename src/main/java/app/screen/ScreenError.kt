package app.screen

/** An error the screen shows instead of content; 0 = the site could not be loaded. */
data class ScreenError(val code: Int)
