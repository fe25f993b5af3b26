/*
 * Builds a new NavigationRoot each time create() is called.
 */
package screens

import navigation.NavigationRoot

class NavigationRootProvider {
    fun create(): NavigationRoot = NavigationRoot()
}
