package app.navigation

import androidx.lifecycle.MutableLiveData

/** Which content tab the bottom navigation marks as active. */
class ContentTabBottomNavigationViewModel {
    @JvmField
    val activeTabIndex = MutableLiveData<Int>()
}
