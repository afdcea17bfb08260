/*
 * Shows one Team. Setting team writes its name to the label and starts loading its flag image into
 * the cell.
 */
package app.teamcell

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ViewOnboardingFavoriteTeamCellBinding
import app.images.load
import com.draravel.secondscreen.engine.contentfulapi.model.Team

/** One team in the onboarding team picker: its flag and name. */
class TeamCellView(context: Context) : FrameLayout(context) {

    /**
     * Inflated and attached to this frame when the view is constructed.
     */
    private val binding = ViewOnboardingFavoriteTeamCellBinding.inflate(LayoutInflater.from(context), this, true)

    var team: Team? = null
        set(value) {
            field = value
            binding.teamCellLabel.text = value?.name
            // With no team or no flag URL, the previous image stays. The load result is ignored.
            value?.countryFlag?.getImageUrl(null, null)?.let { binding.teamCellImage.load(it) {} }
        }
}
