/*
 * Supplies three pages: race list at position 0, leaderboard at 1, and news for any other
 * position.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.leaderboard.LeaderboardFragment
import app.news.NewsFragment

class HomePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> RaceListFragment()
            1 -> LeaderboardFragment()
            else -> NewsFragment()
        }
}
