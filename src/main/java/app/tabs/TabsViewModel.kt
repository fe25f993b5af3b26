package app.tabs

import androidx.lifecycle.MutableLiveData

/** The tab UI: the content it shows instead of tabs, and the selected tab. */
class TabsViewModel {
    val navigator = MutableLiveData<List<ContentUpdate>>(emptyList())
    val selectedTab = MutableLiveData<Int>()
}
