package state

import kotlinx.coroutines.flow.MutableStateFlow

/** The route the navigation is at (null before the first). */
class NavigationState {
    val route = MutableStateFlow<Any?>(null)
}
