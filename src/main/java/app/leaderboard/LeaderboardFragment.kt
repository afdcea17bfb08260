/*
 * Shows a set of leaderboards as tabs, one SingleLeaderboardFragment per item, inside an overlay
 * whose lifecycle hooks come from OverlayFragment. loadData clears the loaded flag and resets the
 * view model. Each resume registers leaderboardObserver on the view model state. A Success stores
 * the list and calls onStopped, which rebuilds the tabs and keeps the previously selected
 * leaderboard. Child fragments call refresh, and tab changes toggle their refreshing indicator
 * depending on whether the state is Idle.
 */
package app.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.binding.FragmentLeaderboardBinding
import dialogs.AlertDialogFragment
import app.telladex.OverlayFragment
import app.result.ApiResponse
import app.result.indexOfFirstOrNull
import app.ui.util.observeOnce
import app.leaderboard.ui.LeaderboardViewModel
import app.leaderboard.LeaderboardRepository.LeaderboardItem
import org.koin.android.ext.android.get
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.controls.TabbedFragmentContainer

class LeaderboardFragment : OverlayFragment(), SingleLeaderboardFragment.RefreshListener,
    TabbedFragmentContainer.TabChangeListener {

    // region variables
    private lateinit var binding: FragmentLeaderboardBinding
    /**
     * Holds the last loaded list and is empty until the first Success. It survives view
     * recreation, so onViewCreated can fill a new adapter with it straight away.
     */
    private var leaderboards: List<LeaderboardItem> = emptyList()
    /**
     * Set only by a Success and cleared only by resetState; onStopped does nothing while it is
     * false.
     */
    private var isDataLoaded = false
    private lateinit var adapter: LeaderboardPagerAdapter

    /**
     * Resolved from Koin on first access. NONE means no locking, which relies on the property
     * being touched only from lifecycle callbacks and observers on the main thread.
     */
    private val viewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        get<LeaderboardViewModel>()
    }
    // endregion

    override fun loadData() {
        super.loadData()
        resetState()
    }

    // region RefreshListener
    override fun refresh() {
        // While the state is Idle, no reload starts and the child's spinner is turned off.
        // Otherwise data is reloaded and the spinner stays on until onStopped clears it.
        if (viewModel2.state().value is ApiResponse.Idle) {
            getCurrentLeaderboardFragment()?.setRefreshing(false)
        } else {
            loadData()
            getCurrentLeaderboardFragment()?.setRefreshing(true)
        }
    }

    private fun getCurrentLeaderboardFragment(): SingleLeaderboardFragment? {
        // Null when the tab container has no current fragment or it is of another type, so every
        // caller uses a safe call.
        return binding.fragmentContainer.getCurrentFragment() as? SingleLeaderboardFragment
    }
    // endregion

    // region reset state
    private fun resetState() {
        isDataLoaded = false
        viewModel2.reset()
    }
    // endregion

    // region observers
    private val leaderboardObserver =
        Observer<ApiResponse<List<LeaderboardItem>, Throwable>> { response ->
            when (response) {
                is ApiResponse.Success -> {
                    // The list must be stored and the flag set before onStopped is called, because
                    // onStopped reads both to rebuild the tabs.
                    leaderboards = response.responseData
                    isDataLoaded = true
                    onStopped()
                }
                is ApiResponse.Failure -> {
                    // showError only shows a dialog while the fragment is visible and resumed, so
                    // a failure arriving in the background is dropped.
                    showError(response.errorObject)
                }
                is ApiResponse.Idle -> {
                    //nothing
                }
            }
        }
    // endregion

    // region OverlayContent
    override fun onResume() {
        super.onResume()

        // Registered through observeOnce on every resume, using the same observer instance each
        // time.
        viewModel2.state().observeOnce(this, leaderboardObserver)
    }

    override fun showError(error: Throwable) {
        if (visibleToUser && isResumed) {
            AlertDialogFragment.showError(this, requestCode = REQUEST_CODE_RETRY_ROWS,
                title = R.string.screens_content_leaderboard_rows_error_title, text = R.string.screens_content_leaderboard_rows_error_message,
                error = error)
        }
    }

    override fun shouldShowOnReady(): Boolean {
        return false
    }

    override fun notifyChildResumed() {
        super.notifyChildResumed()
        onStarted()
    }

    override fun getContainerLayout(): FrameLayout {
        return binding.contentView
    }
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built with the child fragment manager so the tab pages belong to this fragment; it
        // starts with whatever list is already cached in leaderboards.
        adapter = LeaderboardPagerAdapter(childFragmentManager)
        adapter.setLeaderboards(leaderboards)

        binding.fragmentContainer.adapter = adapter
        binding.fragmentContainer.listener = this
        binding.fragmentContainer.setupWithTabLayout(binding.tabs)
    }

    // region onStopped()
    override fun onStopped() {
        // Runs only once data is loaded and the overlay is not in its ready state; in any other
        // case super.onStopped is skipped as well.
        if (isDataLoaded && !isReadyState()) {
            getCurrentLeaderboardFragment()?.setRefreshing(false)

            // Captured before the tabs are cleared, so the same leaderboard can be found again in
            // the new list.
            val currentContentfulId = getCurrentLeaderboardFragment()?.currentId
            binding.tabs.removeAllTabs()
            adapter.setLeaderboards(leaderboards)
            binding.fragmentContainer.populateTabs(binding.tabs)

            // Matching is by contentfulId, not by position. For example, if the previous
            // leaderboard is now third, index 2 is scrolled to and selected. With no match, no tab
            // is selected here.
            leaderboards.indexOfFirstOrNull { it.leaderboard.contentfulId == currentContentfulId }?.also { index ->
                binding.tabs.setScrollPosition(index, 0f, true)
                binding.tabs.getTabAt(index)?.select()
            }

            super.onStopped()
        }
    }
    // endregion

    override fun onTabChanged(
        oldIndex: Int?,
        newIndex: Int,
        oldFragment: Fragment?,
        newFragment: Fragment
    ) {
        // Switching tabs while the state is Idle only shows the new page's spinner; nothing here
        // starts a load.
        if (viewModel2.state().value is ApiResponse.Idle) {
            (newFragment as? SingleLeaderboardFragment)?.setRefreshing(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching because the fragment returns the root for attachment. binding
        // must exist before onViewCreated and the other methods that read it.
        binding = FragmentLeaderboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        private const val REQUEST_CODE_RETRY_ROWS = 452263
    }
}
