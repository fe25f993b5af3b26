/*
 * Lists the modes a screen can be in; Default is the only one.
 */
package app.screen

enum class ScreenMode { Default }
