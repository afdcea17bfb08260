/*
 * Horizontal row that labels the current video stream. A BOAT stream with a URL shows a flag for
 * the team whose abbreviation equals the URL, plus a fixed boat label; any other stream shows its
 * name and hides the flag. Setting videoStream re-renders at once, and the TeamsProvider is
 * fetched from Koin on each such update.
 */
package app.stream

import android.content.Context
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.ViewStreamIndicatorBinding
import app.teams.TeamsProvider
import app.ui.util.inflateBinding
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.teamWithAbbreviation
import com.draravel.secondscreen.engine.controllers.video.VideoStream
import com.draravel.secondscreen.ui.components.styled.StyledTextView
import com.draravel.secondscreen.ui.components.views.RemoteFlagView
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class StreamIndicatorView
    constructor(context: Context) : LinearLayoutCompat(context), KoinComponent {

    private val binding: ViewStreamIndicatorBinding =
            inflateBinding(ViewStreamIndicatorBinding::inflate)

    // videoStream is still null here, so a new view starts with the flag hidden and a null label
    // text.
    init {
        orientation = HORIZONTAL
        updateLabel()
    }

    private val label: StyledTextView
        get() = binding.label

    private val teamFlag: RemoteFlagView
        get() = binding.teamFlag

    var videoStream: VideoStream? = null
        set(value) {
            field = value
            updateLabel()
        }

    private fun updateLabel() {
        val url = videoStream?.url
        // The URL serves both as the flag text and as the team abbreviation to look up.
        if (url != null && videoStream?.kind == VideoStream.StreamKind.BOAT) {
            teamFlag.setFlagText(url)
            val provider: TeamsProvider = get()
            val team = provider.teams?.teamWithAbbreviation(url)
            // If teams are not loaded or no team matches, a null asset is passed to the flag view.
            teamFlag.setFlagAsset(team?.countryFlag)
            teamFlag.visibility = VISIBLE

            label.text = context.getString(R.string.screens_content_race_video_stream_boat_indicator_label)
        } else {
            teamFlag.visibility = GONE
            // A null stream sets the label text to null.
            label.text = videoStream?.name
        }
    }
}
