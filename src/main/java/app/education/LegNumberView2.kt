/*
 * A constraint layout that inflates the leg-number layout and passes a team abbreviation and two
 * data keys to its inner leg-number view.
 */
package app.education

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.EducationLegNumberBinding
import app.ui.util.inflateBinding
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType

class LegNumberView2(context: Context) : ConstraintLayout(context) {
    private val binding = inflateBinding(EducationLegNumberBinding::inflate)

    /**
     * Both keys are passed as they are, not wrapped in a data-key source as the other education
     * views do.
     */
    fun bindLegNumber(
        legNumberKey: RaceDataType.DataKey,
        totalLegsKey: RaceDataType.DataKey,
        teamAbbr: String?
    ) {
        binding.legNumberView.teamAbbr = teamAbbr
        binding.legNumberView.legNumberKey = legNumberKey
        binding.legNumberView.totalLegsKey = totalLegsKey
    }
}
