/*
 * Renders a tappable leaderboard block: an uppercased title, a header row with position, team and
 * points labels, then one LeaderboardRow for each entry of the given Leaderboard. The whole column
 * passes any tap to onClicked, so the block acts as one click target rather than as links per row.
 */
package app.home.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.Leaderboard

import java.util.Locale

import app.leaderboard.LeaderboardRow

@Composable
fun LeaderboardComponent(leaderboard: Leaderboard,
                modifier: Modifier = Modifier,
                onClicked: () -> Unit) {
    Column(modifier = modifier.clickable(onClick = onClicked)) {
        // Uppercasing with Locale.ROOT keeps the text the same whatever the device language, so
        // letters such as i are not changed by casing rules specific to one locale.
        Text(text = stringResource(R.string.screens_content_leaderboard).uppercase(Locale.ROOT),
            color = colorResource(id = R.color.white),
            style = MaterialTheme.typography.subtitle1)
        Spacer(modifier = Modifier.height(16.dp))
        Row {
            // The headers line up with the rows only if LeaderboardRow uses the same split:
            // position has a fixed 90dp, team takes all remaining width through weight 1f, and
            // points wraps its own text.
            Text(text = stringResource(R.string.screens_content_leaderboard_headings_position).uppercase(Locale.ROOT),
                modifier = Modifier.width(90.dp),
                color = colorResource(id = R.color.white),
                style = MaterialTheme.typography.body2)
            Text(text = stringResource(R.string.screens_content_leaderboard_headings_team).uppercase(Locale.ROOT),
                modifier = Modifier.weight(weight = 1f),
                style = MaterialTheme.typography.body2,
                color = colorResource(id = R.color.white))
            Text(text = stringResource(R.string.screens_content_leaderboard_headings_points).uppercase(Locale.ROOT),
                color = colorResource(id = R.color.white),
                style = MaterialTheme.typography.body2)
        }
        Spacer(modifier = Modifier.height(4.dp))
        // If items is null or empty, no rows are drawn and only the title and headers show.
        Column {
            // Every row but the last one shows a divider
            leaderboard.items?.forEachIndexed { index, item ->
                LeaderboardRow(rowData = item, showDivider = index != leaderboard.items.lastIndex)
            }
        }
    }
}
