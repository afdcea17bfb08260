package app.education

import android.content.Context
import android.widget.FrameLayout
import app.binding.ViewEducationLedColoredBoatBinding
import app.racedata.DataKeyResolver
import app.ui.util.attachBinding
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import ui.RaceViewingConfiguration

class LedColoredBoatView(context: Context) : FrameLayout(context) {
    private val binding = attachBinding(ViewEducationLedColoredBoatBinding::inflate)

    /**
     * The LED color reads colorKey for colorTeamAbbr, and the rest reads dataSource for teamAbbr,
     * so the two teams may differ.
     */
    fun bindLedBoat(
        colorKey: RaceDataType.DataKey,
        colorTeamAbbr: String?,
        dataSource: DataKeyResolver,
        teamAbbr: String?
    ) {
        binding.boatView.colorDataSource = RaceViewingConfiguration.DataKeySource.SimpleDataKeySource(colorKey)
        binding.boatView.colorTeamAbbr = colorTeamAbbr

        binding.boatView.dataSource = dataSource
        binding.boatView.teamAbbr = teamAbbr
    }
}
