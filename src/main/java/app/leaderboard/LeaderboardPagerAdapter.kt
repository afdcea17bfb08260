/*
 * Feeds the tab container one tab per LeaderboardItem, taking tab titles from each item and
 * building a new SingleLeaderboardFragment for each requested page. setLeaderboards must run
 * before the container populates its tabs.
 */
package app.leaderboard

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.draravel.secondscreen.ui.components.controls.TabbedFragmentContainer
import app.leaderboard.LeaderboardRepository.LeaderboardItem

class LeaderboardPagerAdapter(
    private val fragmentManager: FragmentManager
) : TabbedFragmentContainer.TabAdapter {

    private var leaderboards = mutableListOf<LeaderboardItem>()

    override fun getCount(): Int {
        return leaderboards.count()
    }

    override fun getTabTitle(position: Int, context: Context): CharSequence {
        // A TextTitle is used as given, while a ResourceTitle is resolved through the context. A
        // position at or past getCount throws.
        return when (val name = leaderboards[position].name) {
            is LeaderboardItem.LeaderboardItemTitle.TextTitle -> name.title
            is LeaderboardItem.LeaderboardItemTitle.ResourceTitle -> context.getString(name.title)
        }
    }

    override fun getTabIcon(position: Int): Int? {
        return null
    }

    override fun getFragmentManager(): FragmentManager {
        return fragmentManager
    }

    override fun getItem(position: Int): Fragment {
        // A new fragment is created on every call, loaded with that item's leaderboard and its
        // displaySubTitle value.
        val fragment = SingleLeaderboardFragment()
        fragment.showLeaderboard(
            leaderboards[position].leaderboard,
            leaderboards[position].displaySubTitle)
        return fragment
    }

    fun setLeaderboards(leaderboards: List<LeaderboardItem>) {
        // The elements are copied into the adapter's own list, so the adapter never keeps the
        // caller's list.
        this.leaderboards.clear()
        this.leaderboards.addAll(leaderboards)
    }
}
