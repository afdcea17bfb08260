/*
 * Shows a user's reward redemptions as a scrolling list of cards, or an illustration with a
 * message when there are none, and overlays an error dialog when a download has failed.
 * RewardsHistory hands each card a click callback that closes over that card's redemption id and
 * passes it to onDownloadClicked. The caller owns the loading and error state. downloadError is
 * both the flag that shows the dialog and the id passed back to onDownloadClicked for a retry.
 * RewardsHistoryCard renders one redemption, showing the date and download rows only when their
 * values are non-null.
 */
package app.rewards

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.ui.DraraVelLoadingSpinner
import app.rewards.RewardsViewModel.RewardsRedemption
import com.draravel.secondscreen.R
import dialogs.showCancellableDialog
import java.util.Locale

@Composable
fun RewardsHistory(
    rewardsHistory: List<RewardsRedemption>,
    downloadError: String?,
    onShowDownloadLinkError: () -> Unit,
    onDownloadClicked: (id: String) -> Unit
) {
    // The Box lets the error dialog be composed alongside either the list or the empty state, and
    // lets the empty-state column be centred with align.
    Box(Modifier.fillMaxWidth()) {
        if (rewardsHistory.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                // Each card gets a no-argument callback that captures its own redemption id, so
                // the card never needs to know the id.
                items(rewardsHistory) { redemption ->
                    RewardsHistoryCard(
                        redemption = redemption,
                        onDownloadClicked = { onDownloadClicked(redemption.id) }
                    )
                }
            }
        } else {
            // This empty state is shown only when the list has no entries.
            Column(
                Modifier
                    .padding(40.dp)
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painter = painterResource(R.drawable.ic_empty_rewards), contentDescription = null)
                Spacer(Modifier.height(32.dp))
                Text(
                    text = stringResource(R.string.reward_history_empty_description),
                    color = colorResource(R.color.white),
                    style = MaterialTheme.typography.body2,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // Confirming clears the error and retries the failed download.
        if (downloadError != null) {
            // The dialog stays composed only while downloadError is non-null, so it closes once
            // the caller clears that value in response to onShowDownloadLinkError. On retry, the
            // error string itself is passed to onDownloadClicked as the redemption id.
            showCancellableDialog(
                titleText = stringResource(id = R.string.error_dialog_title),
                bodyText = stringResource(id = R.string.screens_content_preferences_error_dialog_body),
                primaryButtonText = stringResource(id = R.string.error_dialog_button),
                primaryButtonOnClick = {
                    onShowDownloadLinkError()
                    onDownloadClicked(downloadError)
                },
                onCancel = {
                    onShowDownloadLinkError()
                }
            )
        }
    }
}

@Composable
fun RewardsHistoryCard(
    redemption: RewardsRedemption,
    onDownloadClicked: () -> Unit
) {
    Column {
        Column(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp)
        ) {
            // Locale.ROOT keeps the uppercasing the same on every device, so locale-specific case
            // rules such as Turkish dotted and dotless i do not change the title.
            Text(
                text = redemption.title.uppercase(Locale.ROOT),
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.overline
            )
            // When formattedDate is null, both the date text and its spacer are left out.
            redemption.formattedDate?.let { date ->
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.reward_history_redeemed_date, date),
                    color = colorResource(R.color.secondaryGrey),
                    style = MaterialTheme.typography.body2.copy(fontSize = 15.sp)
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // totalCost is passed twice: once to pick the plural form and once as the format
            // argument. For example, 1 selects the singular form and 5 the plural form, each
            // printing the number.
            Text(
                text =  pluralStringResource(R.plurals.reward_history_total_cost, redemption.totalCost, redemption.totalCost),
                color = colorResource(R.color.secondaryGrey),
                style = MaterialTheme.typography.body2.copy(fontSize = 15.sp)
            )

            // Each discount code gets its own spaced line, and an empty list adds nothing.
            redemption.discountCodes.forEach { code ->
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.reward_history_discount_code, code).uppercase(Locale.ROOT),
                    color = colorResource(R.color.white),
                    style = MaterialTheme.typography.h1
                )
            }

            // A null downloadIsLoading hides the download row entirely. True shows a spinner and
            // false shows the download icon. The row stays clickable while loading, so a tap then
            // calls onDownloadClicked again.
            redemption.downloadIsLoading?.let { isLoading ->
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.clickable { onDownloadClicked() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.reward_history_download).uppercase(Locale.ROOT),
                        color = colorResource(R.color.white),
                        style = MaterialTheme.typography.h1
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    if (isLoading) {
                        DraraVelLoadingSpinner(
                            modifier = Modifier.size(24.dp),
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_download),
                            contentDescription = null,
                            tint = colorResource(R.color.white)
                        )
                    }
                }
            }
        }

        // The divider sits below the padded content, so it spans the full card width and separates
        // consecutive cards.
        Divider(
            modifier = Modifier.height(1.dp),
            color = colorResource(id = R.color.brineGreen)
        )
    }
}
