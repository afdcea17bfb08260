/*
 * Renders one team inside a flat, transparent card; the team's boat schematic is played through
 * GifImage, with a grey boat drawable as the placeholder.
 */
package app.selectteam

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.Team

internal object TeamItemLambda {

    /** A team's card in the carousel: its boat schematic, animated, on a transparent card. */
    val drawTeamItem: @Composable (Team) -> Unit = { team ->
        Card(Modifier.fillMaxWidth(0.7f).height(IntrinsicSize.Min), backgroundColor = colorResource(R.color.transparent), elevation = 0.dp) {
            Box {
                // Both arguments to getImageUrl are passed as null; a missing schematic or a null
                // URL leaves the card with an empty Box.
                val imageUrl = team.boatSchematicImage?.getImageUrl(null, null)
                if (imageUrl != null) {
                    // The grey boat drawable shows until the animated image has loaded.
                    GifImage(imageUrl, Modifier.align(Alignment.Center), painterResource(R.drawable.ic_team_boat_grey))
                }
            }
        }
    }
}
