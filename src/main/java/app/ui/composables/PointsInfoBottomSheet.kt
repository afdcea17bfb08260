/*
 * Shows a panel explaining points: a coloured background holds a padded area with a green title,
 * four bullet lines in a column, and a small round close button in the top-right corner. Tapping
 * the button calls onSheetClosed. The composable keeps no state of its own, so the caller decides
 * when the sheet is shown or hidden.
 */
package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draravel.secondscreen.R

@Composable
fun PointsInfoBottomSheet(
    onSheetClosed: () -> Unit
) {
    Box(
        modifier = Modifier
            .background(
                color = colorResource(
                    id = R.color.infoDialogBg
                )
            )
    ) {
        // Both the close button and the column are aligned inside this Box, whose padding is 24dp
        // at the top, 46dp at the bottom and 16dp on each side.
        Box(
            modifier = Modifier
                .padding(bottom = 46.dp)
                .padding(top = 24.dp)
                .padding(horizontal = 16.dp)
        ) {
            // The button shares the Box with the column, so at the top-end corner it is drawn over
            // whatever the column lays out there; it is a 20dp circle filled with the brineGreen
            // colour.
            IconButton(
                onClick = { onSheetClosed() }, modifier = Modifier
                    .background(
                        color = colorResource(
                            id = R.color.brineGreen
                        ), shape = CircleShape
                    )
                    .height(20.dp)
                    .width(20.dp)
                    .align(Alignment.TopEnd), content = {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                })

            Column(
                modifier = Modifier
                    .align(Alignment.TopStart)
            ) {
                Text(
                    text = stringResource(id = R.string.points_info_dialog_title),
                    style = MaterialTheme.typography.h2,
                    color = Color.Green
                )

                // Each BulletPoint gets a string resource id, and the Column stacks them top to
                // bottom in the order written, bullet 1 to bullet 4, below the title.
                BulletPoint(R.string.points_info_dialog_bullet_1)

                BulletPoint(R.string.points_info_dialog_bullet_2)

                BulletPoint(R.string.points_info_dialog_bullet_3)

                BulletPoint(R.string.points_info_dialog_bullet_4)
            }
        }
    }
}
