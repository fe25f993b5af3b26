/*
 * The toolbar shows nothing on its navigation side in this state.
 */
package app.navigation

data object NoButton : NavigationButton()
