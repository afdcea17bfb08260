/*
 * Drives a TabbedFragmentContainer inside a real activity. Its two-tab adapter records every
 * fragment it creates and is wrapped in CachedFragmentAdapter. The container is hooked to a
 * TabLayout, and the fragment manager is flushed after each tab change. The test then checks how
 * many fragments were ever made, which fragment is current, and the colour of each tab title.
 */
package com.draravel.secondscreen.ui.components

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.controls.CachedFragmentAdapter
import com.draravel.secondscreen.ui.components.controls.TabbedFragmentContainer
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The tabs the leaderboard and the race video controls switch with: choosing a tab shows its
 * fragment (made once, then reused) and lights its title while the others go grey.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabbedFragmentContainerTest {
    @Test
    fun choosingATabShowsItsFragmentAndLightsOnlyItsTitle() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val made = mutableListOf<Fragment>()
        val tabs = object : TabbedFragmentContainer.TabAdapter {
            override fun getCount() = 2
            override fun getTabTitle(index: Int, context: Context) = listOf("Race", "Season")[index]
            override fun getTabIcon(index: Int): Int? = null
            // Each creation is recorded, so `made.size` counts how many times the container asked
            // for a new fragment.
            override fun getItem(index: Int) = Fragment().also { made += it }
            override fun getFragmentManager(): FragmentManager = activity.supportFragmentManager
        }
        val container = TabbedFragmentContainer(activity, Robolectric.buildAttributeSet().build()).apply {
            // The container is given a view id, since fragment transactions that add into a view
            // identify it by id.
            id = View.generateViewId()
            adapter = CachedFragmentAdapter(tabs)
        }
        val tabLayout = TabLayout(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(tabLayout); addView(container) })
        container.setupWithTabLayout(tabLayout)
        // Flushing pending transactions attaches the first tab's fragment before it is checked.
        activity.supportFragmentManager.executePendingTransactions()
        // The first tab, chosen as the tabs are made, shows at once
        assertSame(made[0], container.getCurrentFragment())

        // Going to tab 1, back to 0, then to 1 revisits both tabs, so a fragment that was not
        // reused would show up as a third creation.
        listOf(1, 0, 1).forEach {
            tabLayout.getTabAt(it)!!.select()
            activity.supportFragmentManager.executePendingTransactions()
        }

        assertEquals(2, made.size)
        assertSame(made[1], container.getCurrentFragment())
        // Each tab shows a TextView as its custom view; its current colour marks whether it is
        // selected.
        val colours = (0..1).map { (tabLayout.getTabAt(it)!!.customView as TextView).currentTextColor }
        // Resolved colours are compared, not resource ids. Tab 1 is selected and white; tab 0 is
        // brownGrey.
        assertEquals(listOf(R.color.brownGrey, R.color.white).map { ContextCompat.getColor(activity, it) }, colours)
    }
}
