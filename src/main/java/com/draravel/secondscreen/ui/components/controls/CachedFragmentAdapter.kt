/*
 * Wraps a TabAdapter so that its fragments are built once and then served from a list. The first
 * call to getCount, getItem or findFragment builds them. Icons, titles and the fragment manager
 * are read from the wrapped adapter on every call, not cached.
 */
package com.draravel.secondscreen.ui.components.controls

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.draravel.secondscreen.ui.components.controls.TabbedFragmentContainer.TabAdapter

/**
 * A lightweight wrapper that fetches fragments from its adapter on demand and caches them.
 */
class CachedFragmentAdapter(private val adapter: TabAdapter) : TabAdapter {

    /**
     * This is set before the list is filled, so each later call skips the reload even if the
     * wrapped adapter's count changes.
     */
    private var fragmentsLoaded = false
    private val fragments = mutableListOf<Fragment>()

    private fun cacheFragments() {
        if (fragmentsLoaded) {
            return
        }

        fragmentsLoaded = true
        adapter.run {
            fragments.clear()
            // getItem(i) is called once per index, so a count of 3 caches fragments 0, 1 and 2 in
            // order, and getItem(position) then indexes this list directly.
            for (i in 0 until getCount()) {
                fragments.add(getItem(i))
            }
        }
    }

    override fun getTabIcon(position: Int): Int? = adapter.getTabIcon(position)

    override fun getTabTitle(position: Int, context: Context): CharSequence? = adapter.getTabTitle(position, context)

    override fun getFragmentManager(): FragmentManager = adapter.getFragmentManager()

    /**
     * Finds a fragment from the cache which matches the given predicate [predicate]
     */
    fun findFragment(predicate: (Fragment) -> Boolean): Fragment? {
        cacheFragments()
        return fragments.find {
            predicate(it)
        }
    }

    override fun getCount(): Int {
        cacheFragments()
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        cacheFragments()
        return fragments[position]
    }
}
