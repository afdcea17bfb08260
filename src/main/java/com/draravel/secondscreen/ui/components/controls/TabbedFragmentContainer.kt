/*
 * A frame layout that hosts one fragment at a time, picked by tab index from a TabAdapter, and can
 * be driven by a BottomNavigationView or a TabLayout. Setting currentTabIndex to a new value calls
 * switchFragment, which replaces this view's contents through the adapter's fragment manager under
 * a fixed tag and then notifies the listener. The adapter must be set before either setup method,
 * because both build menu items or tabs from its count. The replace transaction uses this view's
 * ID as its container, so the view needs one.
 */
package com.draravel.secondscreen.ui.components.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.draravel.secondscreen.R

class TabbedFragmentContainer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {

    interface TabAdapter {
        fun getCount(): Int
        fun getTabTitle(index: Int, context: Context): CharSequence?
        @DrawableRes
        fun getTabIcon(index: Int): Int?
        fun getItem(index: Int): Fragment
        fun getFragmentManager(): FragmentManager
    }

    interface TabChangeListener {
        fun onTabChanged(
                oldTabIndex: Int?,
                newTabIndex: Int,
                oldFragment: Fragment?,
                newFragment: Fragment
        )
    }

    private fun getTabCount(): Int {
        return adapter?.getCount() ?: 0
    }

    /**
     * The setter ignores repeats, so assigning the same index again does not replace the fragment.
     * Null or out-of-range values are stored but switch nothing.
     */
    var currentTabIndex: Int? = null
        set(value) {
            if (field != value) {
                val oldValue = field
                field = value
                switchFragment(oldValue, value)
            }
        }

    var adapter: TabAdapter? = null

    var listener: TabChangeListener? = null


    private fun switchFragment(oldValue: Int?, value: Int?) {
        val adapter = adapter ?: return
        val fragmentManager = adapter.getFragmentManager()

        // Only indices from 0 to getTabCount() - 1 switch fragments; with three tabs, 3 or -1
        // leave the shown fragment in place.
        if (value != null && value >= 0 && value < getTabCount()) {
            val fragment = getFragment(value)
            if (fragment != null) {
                // The transaction fades between the two fragments and tags the new one, so
                // getCurrentFragment can find it later.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .replace(id, fragment, CURRENT_TAB_FRAGMENT_TAG)
                        .commit()

                val newFragment = fragmentManager.findFragmentByTag(CURRENT_TAB_FRAGMENT_TAG)
                listener?.onTabChanged(oldValue, value, newFragment, fragment)
            }
        }
    }

    private fun getFragment(index: Int): Fragment? {
        return adapter?.getItem(index)
    }

    fun getCurrentFragment(): Fragment? {
        val fragmentManager = adapter?.getFragmentManager() ?: return null
        return fragmentManager.findFragmentByTag(CURRENT_TAB_FRAGMENT_TAG)
    }

    fun setupWithBottomNavigationView(bottomNavigationView: BottomNavigationView) {
        // Menu item IDs equal the tab indices, so each item's ID identifies its tab.
        val itemIds = (0 until getTabCount()).toList()
        val menu = bottomNavigationView.menu
        itemIds.forEach { itemId ->
            val title = adapter?.getTabTitle(itemId, bottomNavigationView.context)
            val menuItem = menu.add(0, itemId, 0, title)
            adapter?.getTabIcon(itemId)?.let {
                menuItem.setIcon(it)
            }
        }

        // The listener returns true only when it finds the item, and only then does the navigation
        // view show the item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                NavigationItemListener(
                        bottomNavigationView,
                        this
                )
        )
    }

    fun setupWithTabLayout(tabLayout: TabLayout) {
        populateTabs(tabLayout)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // When the index already matches, the setter does nothing and only the title
                // colour is set.
                currentTabIndex = tab?.position
                (tab?.customView as? TextView)?.setTextColor(resources.getColor(R.color.white))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.setTextColor(resources.getColor(R.color.brownGrey))
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                currentTabIndex = tab?.position
                (tab?.customView as? TextView)?.setTextColor(resources.getColor(R.color.white))
            }
        })

        // The tab that was already selected during wiring got no callback from this listener, so
        // its fragment and colour are applied here. With no tabs, selectedTabPosition is -1,
        // getTabAt returns null, and nothing happens.
        tabLayout.getTabAt(tabLayout.selectedTabPosition)?.let { tab ->
            currentTabIndex = tab.position
            (tab.customView as? TextView)?.setTextColor(resources.getColor(R.color.white))
        }
    }

    fun populateTabs(tabLayout: TabLayout) {
        // Existing tabs are removed first so that repeated calls do not duplicate them. Each tab
        // gets a custom title view that starts in the unselected colour.
        tabLayout.removeAllTabs()
        for (position in 0 until getTabCount()) {
            val inflater = LayoutInflater.from(context)
            val titleView = inflater.inflate(R.layout.view_tabbed_fragment_tab_title, null) as TextView
            titleView.text = adapter?.getTabTitle(position, titleView.context)
            titleView.setTextColor(resources.getColor(R.color.brownGrey))

            val tab = tabLayout.newTab().setCustomView(titleView)
            val iconId = adapter?.getTabIcon(position)
            iconId?.let { tab.setIcon(it) }

            tabLayout.addTab(tab)
        }
    }

    class NavigationItemListener(
            private val navigationView: BottomNavigationView,
            private val container: TabbedFragmentContainer
    ) : BottomNavigationView.OnNavigationItemSelectedListener {

        /**
         * Returning false for an item not in the menu leaves the navigation view's selection
         * unchanged.
         */
        override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
            // Figure out the position of tab from its menu item Id
            val index = navigationView.menu.run {
                (0 until size()).find { getItem(it).itemId == menuItem.itemId }
            }?.apply {
                container.currentTabIndex = this
            }
            return index != null
        }
    }

    companion object {
        /**
         * A single tag, shared by switchFragment and getCurrentFragment, used to find the hosted
         * fragment.
         */
        private const val CURRENT_TAB_FRAGMENT_TAG = "TabbedFragmentContainer_CURRENT_TAB_FRAGMENT_TAG"
    }
}
