/*
 * A frame layout that inflates the boat-angle layout and passes an angle key, a colour resolver
 * and a team abbreviation to its dial view. The dial's wind label is hidden at construction.
 */
package app.education

import android.content.Context
import android.widget.FrameLayout
import app.binding.EducationBoatAngleBinding
import app.racedata.DataKeyResolver
import app.ui.util.inflateAndAttach
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import ui.RaceViewingConfiguration

class BoatAngleView(context: Context) : FrameLayout(context) {
    private val binding = inflateAndAttach(EducationBoatAngleBinding::inflate)

    init {
        binding.dialView.windLabelShown = false
    }

    fun bindAngle(
        angleKey: RaceDataType.DataKey,
        colorDataSource: DataKeyResolver,
        teamAbbreviation: String?
    ) {
        // The raw key is wrapped as a simple data-key source, and the colour resolver is passed
        // through unchanged.
        binding.dialView.boatDataSource = RaceViewingConfiguration.DataKeySource.Simple(angleKey)
        binding.dialView.colorDataSource = colorDataSource
        binding.dialView.teamAbbreviation = teamAbbreviation
    }
}
