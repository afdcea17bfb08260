/*
 * Hosts the home tab bar over a ViewPager2 of race list, leaderboard and news pages, and passes
 * this fragment's own visibility on to the page being shown. When notifyChildResumed or
 * notifyChildPaused runs, it marks the resumed pages visible or hidden. While this fragment stays
 * visible, the child-manager callbacks do the same as the user swipes between pages. A view model
 * shared with the activity can also switch to the leaderboard tab.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.RacesBinding
import app.content.VisibilityAwareFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.draravel.secondscreen.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * When loadTabAtIndex is not null, that tab is selected every time notifyChildResumed runs, not
 * just the first time.
 */
class HomeTabsFragment(private val loadTabAtIndex: Int?) : VisibilityAwareFragment() {

    private lateinit var binding: RacesBinding
    private val tabViewModel: TabsViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Once per fragment, as the child manager outlives the view. The pager resumes only the
        // page it shows: that page is visible while this tab is.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (visibleToUser) (f as? VisibilityAwareFragment)?.markVisible()
            }

            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                (f as? VisibilityAwareFragment)?.markHidden()
            }
        }, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = RacesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewPager.adapter = HomePagerAdapter(this)

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.configureTab(position)
        }.attach()

        binding.tabLayout.setTabTextColors(
            requireContext().getColor(R.color.secondaryGrey),
            requireContext().getColor(R.color.white),
        )

        // Index 1 is the leaderboard tab. A false value does nothing, so this never switches the
        // tab back.
        tabViewModel.tabBarVisible.observe(viewLifecycleOwner) {
            if (it)
                binding.tabLayout.getTabAt(1)?.select()
        }
    }

    override fun notifyChildResumed() {
        super.notifyChildResumed()
        loadTabAtIndex?.let { binding.tabLayout.getTabAt(it)?.select() }
        shownPages().forEach { it.markVisible() }
    }

    /**
     * Pages are marked hidden before super runs, the reverse of the order used when resuming.
     */
    override fun notifyChildPaused() {
        shownPages().forEach { it.markHidden() }
        super.notifyChildPaused()
    }

    /**
     * Filtering on isResumed skips pages the pager keeps created but has not resumed.
     */
    private fun shownPages() = childFragmentManager.fragments.filter { it.isResumed }.filterIsInstance<VisibilityAwareFragment>()

    private fun Int.getTabTitle(): String {
        return when (this) {
            0 -> getString(R.string.screens_content_race)
            1 -> getString(R.string.screens_content_leaderboard)
            else -> getString(R.string.screens_content_news)
        }
    }

    private fun TabLayout.Tab.configureTab(position: Int) {
        text = position.getTabTitle()
    }
}
