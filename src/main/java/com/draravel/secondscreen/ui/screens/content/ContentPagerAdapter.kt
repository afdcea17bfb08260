/*
 * Drives a pager and a matching menu from one list, ContentTab.pages, so a page's index is both
 * its pager position and its menu item id. Titles come from each page's labelRes through a Context
 * taken from Koin, and each page builds its own fragment.
 */
package com.draravel.secondscreen.ui.screens.content

import android.content.Context
import android.view.Menu
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import org.koin.core.component.KoinComponent
import app.content.createFragment

class ContentPagerAdapter(
    private val fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager), KoinComponent {

    /**
     * Resolved from Koin on first access with no locking, which relies on that first access
     * happening on a single thread.
     */
    private val context: Context by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<Context>() }

    override fun getCount(): Int = ContentTab.pages.size

    override fun getPageTitle(position: Int): CharSequence? {
        return context.getString(ContentTab.pages[position].labelRes)
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment with the page's tag exists yet, so
     * each call builds a new instance.
     */
    override fun getItem(position: Int): Fragment =
        ContentTab.pages[position].createFragment()

    /**
     * The page's fragment once the pager has made it, found by the tag FragmentPagerAdapter gives
     * its pages; null before that.
     */
    fun getItem(container: ViewGroup, position: Int): Fragment? =
        fragmentManager.findFragmentByTag("android:switcher:${container.id}:${getItemId(position)}")

    fun addMenuItems(menu: Menu, showNear: Boolean) {
        for (i in ContentTab.pages.indices) {
            val page = ContentTab.pages[i]
            val title = context.getString(page.labelRes)
            
            // NEAR is only listed when showNear is set, LEADERBOARD only when it isn't
            val upperTitle = title.uppercase()
            if (page != ContentTab.NEAR && page != ContentTab.LEADERBOARD) {
                // The item id is the page index i, so a selected item's id can be used as a pager
                // position; with showNear true, LEADERBOARD's index is left out, so the ids may
                // have a gap.
                menu.add(0, i, 0, upperTitle)
                    .setIcon(page.iconRes)
            } else if (page == ContentTab.NEAR && showNear) {
                menu.add(0, i, 0, upperTitle)
                    .setIcon(page.iconRes)
            } else if (page == ContentTab.LEADERBOARD && !showNear) {
                 menu.add(0, i, 0, upperTitle)
                    .setIcon(page.iconRes)
            }
        }
    }
}
