/*
 * Drawer that lets the user pick a team, or follow the leader when opened for the main team, and
 * hands the choice to RaceOrderViewModel before dismissing. show() packs isMainTeam and the
 * current abbreviation into arguments, and onCreate reads them back before onViewCreated builds
 * the adapter from them. The fragment and the adapter share a single mutable team list. It starts
 * from the current controller's race event sorted by name and is refilled in place by
 * onTeamsUpdated. Between onStart and onStop the fragment listens for race-order updates and takes
 * the layout mode that sets the leader row's ordering.
 */
package ui

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.engine.contentfulapi.model.orderByName
import app.binding.FragmentTeamSelectBinding
import app.drawer.DrawerFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import syvator.LayoutViewModel
import syvator.RaceOrderViewModel
import app.ui.util.inflateBinding
import app.ui.util.observeOnce

/**
 * Drawer to allow selection of a boat.
 */
class TeamSelectFragment : DrawerFragment(),
    KoinComponent,
    RaceOrderViewModel.RaceOrderListener,
    TeamListAdapter.OnTeamSelectedListener {

    private val engine by lazy(LazyThreadSafetyMode.NONE) { get<Engine>() }
    /**
     * Both lookups run during construction, because the teams initializer reads videoController.
     */
    private val videoController by lazy { engine.getCurrentController() }

    private val teamSelectViewModel: RaceOrderViewModel by activityViewModel()
    private val videoViewModel: LayoutViewModel by activityViewModel()

    /**
     * The adapter is not notified here, so the values take effect when the leader row next binds.
     */
    private val teamObserver = Observer<RaceViewingConfiguration> {
        adapter.order = it.estimatedRaceTimeSource
        adapter.ascending = it.isEnabled
    }

    private var isMainTeam: Boolean = false

    private lateinit var binding: FragmentTeamSelectBinding

    private var currentTeamAbbreviation: String? = null

    /**
     * The list is filled once, at construction, and it starts empty when there is no controller,
     * event or team list.
     */
    private val teams: MutableList<Team> = mutableListOf<Team>().apply {
        videoController?.raceEvent?.racingTeams?.let { addAll(it.orderByName()) }
    }

    private lateinit var adapter: TeamListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter keeps this same list object, so clearing and refilling it in onTeamsUpdated
        // shows after notifyDataSetChanged.
        adapter = TeamListAdapter(teams, currentTeamAbbreviation, isMainTeam, this)
        binding.teamSelectTable.adapter = adapter
        binding.teamSelectTable.layoutManager = GridLayoutManager(
            requireContext(),
            resources.getInteger(R.integer.team_select_columns),
            GridLayoutManager.VERTICAL,
            false
        )
        binding.teamSelectTable.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every cell gets the same inset on its left and right, and top and bottom
                    // keep whatever super set.
                    outRect.left = resources.getDimensionPixelOffset(R.dimen.team_select_inset)
                    outRect.right = outRect.left
                }
            }
        )
    }

    /**
     * The binding is lateinit, so it must be assigned here before onViewCreated reads it.
     */
    override fun inflateContents(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?) {
        binding = container.inflateBinding(FragmentTeamSelectBinding::inflate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When arguments are missing, this is not the main team and there is no current
        // abbreviation.
        isMainTeam = arguments?.getBoolean(IS_MAIN_TEAM_KEY) ?: false
        currentTeamAbbreviation = arguments?.getString(CURRENT_TEAM_ABBREVIATION_KEY)
    }

    override fun onStop() {
        super.onStop()

        // This pairs with addListener in onStart, so updates arrive only while the fragment is
        // started.
        teamSelectViewModel.removeListener(this)
    }

    override fun onStart() {
        super.onStart()

        // Registering before the layout-mode observer means team updates and ordering both start
        // in the same step.
        teamSelectViewModel.addListener(this)

        videoViewModel.layoutMode.observeOnce(this, teamObserver)
    }

    override fun onTeamSelected(team: Team, mode: SelectionMode) {
        // Whether the drawer was opened for the main team goes along with the choice.
        teamSelectViewModel.selectTeam(team, mode, isMainTeam)
        dismiss()
    }

    override fun onTeamsUpdated(teams: List<Team>) {
        // The qualifier is needed because the parameter shadows the field, and the list is changed
        // in place instead of reassigned, since the adapter holds this object.
        this@TeamSelectFragment.teams.clear()
        this@TeamSelectFragment.teams.addAll(teams.orderByName())
        adapter.notifyDataSetChanged()
    }

    companion object {
        private const val IS_MAIN_TEAM_KEY = "is_main_team"
        private const val CURRENT_TEAM_ABBREVIATION_KEY = "current_team_abbreviation_key"

        /**
         * The fragment is added under the tag "team_select", and its arguments are built here so
         * that onCreate can restore them.
         */
        fun show(manager: FragmentManager, isMainTeam: Boolean, currentTeamAbbreviation: String?) {
            DrawerFragment.show(
                manager,
                TeamSelectFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(IS_MAIN_TEAM_KEY, isMainTeam)
                        putString(CURRENT_TEAM_ABBREVIATION_KEY, currentTeamAbbreviation)
                    }
                },
                "team_select"
            )
        }
    }
}
