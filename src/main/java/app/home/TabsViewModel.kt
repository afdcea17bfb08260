package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Starts false, so nothing is selected through it until set true.
 */
class TabsViewModel : ViewModel() {

    /**
     * When set to true, [HomeTabsFragment] selects its second tab.
     */
    val tabBarVisible = MutableLiveData(false)
}
