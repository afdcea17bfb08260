/*
 * A constraint layout that binds one speed data key to both a dial and a value view, with the
 * value view linked to the layout's title view.
 */
package app.education

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.EducationSpeedStatBinding
import app.ui.util.inflateAndAttach
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import ui.RaceViewingConfiguration

class SpeedStatView(context: Context) : ConstraintLayout(context) {
    private val binding = inflateAndAttach(EducationSpeedStatBinding::inflate)

    init {
        // The title is linked once at construction, so bindSpeedStat only has to set data and
        // team.
        binding.speedValue.titleView = binding.speedTitle
    }

    fun bindSpeedStat(dataKey: RaceDataType.DataKey, teamAbbr: String?) {
        // One source instance is shared, so the dial and the value read the same key.
        val dataSource = RaceViewingConfiguration.DataKeySource.Simple(dataKey)
        binding.speedDial.dataSource = dataSource
        binding.speedValue.dataSource = dataSource
        binding.speedDial.teamAbbr = teamAbbr
        binding.speedValue.teamAbbr = teamAbbr
    }
}
