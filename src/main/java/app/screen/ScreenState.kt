/*
 * Holds a screen's mode; as a data class, equal modes compare equal.
 */
package app.screen

data class ScreenState(val mode: ScreenMode)
