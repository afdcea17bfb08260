/*
 * A frame layout that inflates the LED-coloured boat layout and passes two pairs of settings to
 * its boat view: a colour key with its team abbreviation, and a general resolver with its team
 * abbreviation.
 */
package app.education

import android.content.Context
import android.widget.FrameLayout
import app.binding.EducationLedColoredBoatBinding
import app.racedata.DataKeyResolver
import app.ui.util.inflateAndAttach
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import ui.RaceViewingConfiguration

class LedColoredBoatView(context: Context) : FrameLayout(context) {
    private val binding = inflateAndAttach(EducationLedColoredBoatBinding::inflate)

    fun bindLedBoat(
        colorKey: RaceDataType.DataKey,
        colorTeamAbbr: String?,
        dataSource: DataKeyResolver,
        teamAbbr: String?
    ) {
        // The colour pair and the data pair take separate team abbreviations, so the two can refer
        // to different teams.
        binding.boatView.colorDataSource = RaceViewingConfiguration.DataKeySource.Simple(colorKey)
        binding.boatView.colorTeamAbbr = colorTeamAbbr

        binding.boatView.dataSource = dataSource
        binding.boatView.teamAbbr = teamAbbr
    }
}
