/*
 * Shows one leaderboard as a heading plus Compose-rendered rows inside a swipe-to-refresh
 * container owned by a parent fragment. The parent pushes data in through showLeaderboard, which
 * stores the rows and title in fields and redraws. onViewCreated draws from the same fields, so
 * data pushed before the view exists still appears. Pull-to-refresh is forwarded to the parent
 * through RefreshListener, and the parent stops the spinner with setRefreshing. Only currentId
 * survives recreation; rows and title stay empty until showLeaderboard is called again.
 */
package app.leaderboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.core.view.isVisible
import base.BaseFragment
import app.binding.FragmentLeaderboardSingleBinding
import app.spans.StyledTextFormatter
import theme.AppTheme
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.draravel.secondscreen.engine.contentfulapi.model.Leaderboard
import com.draravel.secondscreen.engine.contentfulapi.model.LeaderboardRow

internal class SingleLeaderboardFragment : BaseFragment() {
    companion object {
        private const val STATE_CURRENT_ID = "current_id"
    }

    private var binding: FragmentLeaderboardSingleBinding? = null
    /**
     * Id of the shown leaderboard, readable by the parent and restored from saved state in
     * onCreate.
     */
    var currentId: String? = null
        private set

    private var sponsorLogo: ContentfulAsset? = null
    private var title: String? = null

    private val rows = mutableListOf<LeaderboardRow>()
    private val textFormatter by lazy(LazyThreadSafetyMode.NONE) { StyledTextFormatter(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            savedInstanceState.getString(STATE_CURRENT_ID)?.let {
                currentId = it
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentLeaderboardSingleBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view be freed; later calls find a null binding and skip
        // all view work.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_CURRENT_ID, currentId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.swipeRefresh?.apply {
            // Nothing happens when the parent fragment does not implement RefreshListener.
            setOnRefreshListener { notifyParentRefresh() }
            setColorSchemeResources(R.color.deepOceanBlue, R.color.evergreen, R.color.newWaveBlue)
        }

        bindViews()
    }

    private fun bindViews() {
        binding?.headingLabel?.apply {
            text = title?.let { textFormatter.parse(it) }
            isVisible = title != null
        }

        // rows is a plain list, not Compose state, so this content reflects the list only as of
        // this call; showLeaderboard calls bindViews again to redraw.
        binding?.rows?.setContent {
            AppTheme {
                Column {
                    rows.forEach { row ->
                        LeaderboardRow(row)
                    }
                }
            }
        }
    }

    private fun notifyParentRefresh() {
        (parentFragment as? RefreshListener)?.refresh()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showLeaderboard(leaderboard: Leaderboard, isPartOfMultiple: Boolean) {
        currentId = leaderboard.contentfulId
        with(rows) {
            clear()
            addAll(leaderboard.items.orEmpty())
        }

        sponsorLogo = leaderboard.sponsor?.logo
        // The heading is shown only when this leaderboard is one of several; otherwise title is
        // null and bindViews hides the label.
        title = if (isPartOfMultiple) leaderboard.name else null

        bindViews()
    }

    fun setRefreshing(refreshing: Boolean) {
        // Does nothing if the view has not been created yet or was already destroyed.
        binding?.swipeRefresh?.isRefreshing = refreshing
    }

    interface RefreshListener {
        fun refresh()
    }
}
