package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bottomnav.BottomNavItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The bottom navigation's items, the menu items they show and, per item in the same order, their badges. */
class BottomNavigationState {
    @JvmField
    val items = MutableLiveData<List<BottomNavItem>>()

    @JvmField
    val menuItems = MutableLiveData<List<MenuItemViewModel>>()

    @JvmField
    val badges = MutableLiveData<LiveData<List<Any?>>>()

    companion object {
        /** The latest badge of every flow, in flow order, once each has one. */
        @JvmStatic
        fun combineBadges(flows: Array<Flow<*>>): Flow<List<Any?>> = combine(*flows) { it.toList() }
    }
}
