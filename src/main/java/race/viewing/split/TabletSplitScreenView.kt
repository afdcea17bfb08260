package race.viewing.split

import android.content.Context
import android.widget.FrameLayout
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.LargeDialView
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.GridAdapter
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.GridItem
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing.TeamChoosingFlag
import app.binding.ViewSplitScreenTabletBinding
import ui.RaceDataView
import ui.RaceViewingConfiguration
import ui.SelectionMode
import util.attachBinding

/**
 * Side-by-side grids for two teams that share one item list and one set of listeners.
 */
class TabletSplitScreenView(context: Context) : FrameLayout(context) {
    private val binding: ViewSplitScreenTabletBinding = attachBinding(ViewSplitScreenTabletBinding::inflate)
    var data: List<GridItem> =
        emptyList()
        set(value) {
            // Both grids get the same list and cell size, so both teams show the same items in the
            // same layout.
            field = value
            binding.team1Grid.setItems(TABLET_ITEM_WIDTH, TABLET_ITEM_HEIGHT, field)
            binding.team2Grid.setItems(TABLET_ITEM_WIDTH, TABLET_ITEM_HEIGHT, field)
        }
    /**
     * There is no backing field. The grid holds the team, so reads reflect what it currently
     * shows.
     */
    var team1: Team?
        get() = binding.team1Grid.getTeam()
        set(value) {
            binding.team1Grid.setTeam(value)
        }
    var team1Mode: SelectionMode
        get() = binding.team1Grid.getTeamMode()
        set(value) {
            binding.team1Grid.setTeamMode(value)
        }
    var team2: Team?
        get() = binding.team2Grid.getTeam()
        set(value) {
            binding.team2Grid.setTeam(value)
        }
    var videoClickListener: GridAdapter.CellViewHolder.VideoViewHolder.VideoClickListener? =
        null
        set(value) {
            field = value
            binding.team1Grid.setVideoClickListener(value)
            binding.team2Grid.setVideoClickListener(value)
        }
    var educationListener: RaceDataView? =
        null
        set(value) {
            field = value
            binding.team1Grid.setEducationListener(value)
            binding.team2Grid.setEducationListener(value)
        }
    var infoClickedListener: LargeDialView.InfoClickedListener? =
        null
        set(value) {
            field = value
            binding.team1Grid.setInfoClickedListener(value)
            binding.team2Grid.setInfoClickedListener(value)
        }
    var teamChoosingFlagListener: TeamChoosingFlag.TeamChoosingListener? =
        null
        set(value) {
            field = value
            binding.team1Grid.setTeamChoosingFlagListener(value)
            binding.team2Grid.setTeamChoosingFlagListener(value)
        }

    init {
        // Team 2's grid is marked as not the main team. Team 1's grid keeps its default.
        binding.team2Grid.setMainTeam(false)
    }

    companion object {
        /**
         * Cell width is half of the split-screen tablet's videoUnits.
         */
        private val TABLET_ITEM_WIDTH =
            RaceViewingConfiguration.SPLIT_SCREEN_TABLET.videoUnits / 2
        private val TABLET_ITEM_HEIGHT =
            RaceViewingConfiguration.SPLIT_SCREEN_TABLET.extraColumns
    }
}
