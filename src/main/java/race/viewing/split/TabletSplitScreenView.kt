/*
 * Tablet split screen made of two grids, one per team, and both lay out the same component list at
 * one fixed item size. Listener setters store the value and forward it to both grids. The team and
 * mode properties have no backing field and read or write a grid directly. Team 2's grid is marked
 * as not the main team when the view is built.
 */
package race.viewing.split

import android.content.Context
import android.widget.FrameLayout
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.LargeDialView
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.LegNumberAttachListener
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.RaceViewComponent
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing.TeamChoosingFlag
import app.binding.ViewSplitScreenTabletBinding
import ui.RaceDataView
import ui.RaceViewingConfiguration
import ui.SelectionMode
import app.ui.util.inflateBinding

class TabletSplitScreenView(context: Context) : FrameLayout(context) {
    private val binding: ViewSplitScreenTabletBinding = inflateBinding(ViewSplitScreenTabletBinding::inflate)
    var data: List<RaceViewComponent> =
        emptyList()
        set(value) {
            field = value
            // Every assignment lays out both grids again from scratch with the same list and size.
            binding.team1Grid.layoutItems(TABLET_ITEM_WIDTH, TABLET_ITEM_HEIGHT, field)
            binding.team2Grid.layoutItems(TABLET_ITEM_WIDTH, TABLET_ITEM_HEIGHT, field)
        }
    var team1: Team?
        get() = binding.team1Grid.team
        set(value) {
            binding.team1Grid.team = value
        }
    /**
     * Only team 1's grid has a selection mode here; team 2's grid is not exposed.
     */
    var team1Mode: SelectionMode
        get() = binding.team1Grid.teamMode
        set(value) {
            binding.team1Grid.teamMode = value
        }
    var team2: Team?
        get() = binding.team2Grid.team
        set(value) {
            binding.team2Grid.team = value
        }
    var videoClickListener: LegNumberAttachListener.ComponentContent.VideoContent.VideoClickListener? =
        null
        set(value) {
            field = value
            binding.team1Grid.videoClickListener = value
            binding.team2Grid.videoClickListener = value
        }
    var educationListener: RaceDataView? =
        null
        set(value) {
            field = value
            binding.team1Grid.educationListener = value
            binding.team2Grid.educationListener = value
        }
    var infoClickedListener: LargeDialView.InfoClickListener? =
        null
        set(value) {
            field = value
            binding.team1Grid.infoClickedListener = value
            binding.team2Grid.infoClickedListener = value
        }
    var teamChoosingFlagListener: TeamChoosingFlag.TeamChoosingListener? =
        null
        set(value) {
            field = value
            binding.team1Grid.teamChoosingFlagListener = value
            binding.team2Grid.teamChoosingFlagListener = value
        }

    init {
        // Team 1's grid keeps its default main-team setting.
        binding.team2Grid.mainTeam = false
    }

    companion object {
        /**
         * Worked out once, when the companion object is first used: the width is half of the
         * tablet split screen's videoUnits, and the height takes that configuration's extraColumns
         * as it is.
         */
        private val TABLET_ITEM_WIDTH =
            RaceViewingConfiguration.SPLIT_SCREEN_TABLET.videoUnits / 2
        private val TABLET_ITEM_HEIGHT =
            RaceViewingConfiguration.SPLIT_SCREEN_TABLET.extraColumns
    }
}
