/*
 * A frame layout that inflates the stat layout and binds one data key and team abbreviation to its
 * stat view.
 */
package app.education

import android.content.Context
import android.widget.FrameLayout
import app.binding.ViewEducationStatBinding
import app.ui.util.inflateAndAttach
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import ui.RaceViewingConfiguration

class StatView2(context: Context) : FrameLayout(context) {
    private val binding = inflateAndAttach(ViewEducationStatBinding::inflate)

    /**
     * The key is wrapped as a simple data-key source before it is assigned.
     */
    fun bindStat(dataKey: RaceDataType.DataKey, teamAbbr: String?) {
        binding.educationStat.teamAbbr = teamAbbr
        binding.educationStat.dataSource = RaceViewingConfiguration.DataKeySource.Simple(dataKey)
    }
}
