/*
 * Draws one leaderboard entry as a Compose row with the position and team flag in a fixed-width
 * block, then the team's full name stretched over the free width, then the points. All three parts
 * share a text baseline. An optional divider can follow the row. RemoteFlag wraps the classic
 * RemoteFlagView through AndroidView and passes it the flag asset and abbreviation.
 */
package app.leaderboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.draravel.secondscreen.engine.contentfulapi.model.LeaderboardRow
import com.draravel.secondscreen.ui.components.views.RemoteFlagView
import app.ui.util.annotatedFullName

@Composable
fun LeaderboardRow(rowData: LeaderboardRow, showDivider: Boolean = true) {
    Column {
        Spacer(modifier = Modifier.height(16.dp))

        Row {
            // The fixed 90dp width makes the name column start at the same x in every row, however
            // many digits the position has. alignByBaseline here and on the two texts below lines
            // the blocks up on their text baseline.
            Row(
                modifier = Modifier
                    .alignByBaseline()
                    .width(90.dp)
                    .padding(bottom = 26.dp)
            ) {

                Text(
                    text = "${rowData.position}",
                    color = colorResource(R.color.white),
                    modifier = Modifier,
                    style = MaterialTheme.typography.h4
                )

                Spacer(modifier = Modifier.width(20.dp))

                // A null team drops both the flag and the name (see 82), while position and points
                // still show. Without the weighted name, the points sit right after the fixed
                // block.
                rowData.team?.apply {
                    RemoteFlag(
                        modifier = Modifier.height(38.dp),
                        asset = countryFlag,
                        text = abbreviation
                    )
                }
            }

            rowData.team?.apply {
                Text(
                    text = annotatedFullName(),
                    color = colorResource(R.color.white),
                    modifier = Modifier.weight(1f).alignByBaseline()
                )
            }

            Text(
                text = "${rowData.points}",
                color = colorResource(R.color.white),
                modifier = Modifier.alignByBaseline(),
                style = MaterialTheme.typography.h4
            )
        }

        if (showDivider) Divider(color = colorResource(R.color.white).copy(alpha = 0.6f), thickness = 1.dp)
    }
}

@Composable
fun RemoteFlag(modifier: Modifier = Modifier, asset: ContentfulAsset?, text: String) {
    // The factory builds the view once. update pushes the current asset and text into it after
    // creation and again on recomposition.
    AndroidView(
        factory = ::RemoteFlagView,
        modifier = modifier,
        update = {
            it.setFlagAsset(asset)
            it.flagText = text
        }
    )
}
