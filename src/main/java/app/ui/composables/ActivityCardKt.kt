/*
 * Renders three fixed-width cards: ActivityCard and RewardCard are 150dp wide and
 * RecommendedActivityCard is 270dp. Each stacks a 150dp-tall header over lines of text. The header
 * holds an image loaded asynchronously from a URL through Coil, cropped to fill, with a red points
 * badge on top. The cards keep no state of their own and read their model again on every
 * composition. The activity cards switch the badge text, and the small one also an overlay, on
 * isComplete, while RewardCard derives a status label and colour from three flags.
 */
package app.ui.composables

import activities2.ActivityCategory
import shapes.Shapes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.activity.LoyaltyActivity
import app.loyalty.LoyaltyReward
import coil.compose.rememberAsyncImagePainter
import com.draravel.secondscreen.R
import java.util.Locale

@Composable
fun ActivityCard(activity: LoyaltyActivity, modifier: Modifier) {
    // The completion flag picks which format string to use; both receive activity.points.
    // Uppercasing with Locale.ROOT keeps the case mapping the same whatever the device locale is.
    val pointsText = if (activity.isComplete) {
        stringResource(R.string.activities_completed_card_points, activity.points).uppercase(Locale.ROOT)
    } else {
        stringResource(R.string.activities_card_points, activity.points).uppercase(Locale.ROOT)
    }
    // The fixed width and white background are appended after the caller's modifier, so the
    // caller's modifiers run first in the chain.
    Column(
        modifier = modifier
            .width(150.dp)
            .background(colorResource(R.color.white))
    ) {
        // The brineGreen background shows wherever the image paints nothing. BottomStart alignment
        // places the badge at the header's bottom-left corner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .background(colorResource(R.color.brineGreen)),
            contentAlignment = Alignment.BottomStart
        ) {
            // This inner box has no size modifier, so it takes its size from the full-size image.
            // That lets the overlay's matchParentSize cover exactly the image area.
            Box(contentAlignment = Alignment.Center) {
                // A null content description marks the image as decorative for accessibility
                // services.
                Image(
                    painter = rememberAsyncImagePainter(activity.imageUrl),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // Completed activities are dimmed and marked with a tick
                if (activity.isComplete) {
                    // matchParentSize sizes this scrim to the inner box without affecting how the
                    // box is measured. It is black at 60% alpha.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(colorResource(R.color.black).copy(alpha = 0.6f))
                    )
                    // The tick is centred by the inner box's Center alignment.
                    Image(
                        painter = painterResource(R.drawable.ic_tick),
                        contentDescription = null
                    )
                }
            }
            // The badge is declared after the image box, so it draws above the image and the
            // overlay.
            Box(
                modifier = Modifier.background(colorResource(R.color.superchargeRed), Shapes.badgeShape(14.dp)),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = pointsText,
                    modifier = Modifier
                        .padding(start = 8.dp, top = 6.dp, end = 20.dp, bottom = 6.dp)
                        .background(colorResource(R.color.superchargeRed), Shapes.badgeShape(14.dp)),
                    color = colorResource(R.color.white),
                    letterSpacing = 1.sp,
                    style = MaterialTheme.typography.h1
                )
            }
        }
        // The title is limited to one line and ellipsized when it is too long for the 150dp card.
        Text(
            text = activity.title,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .padding(vertical = 6.dp),
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h5
        )
        // The description is also limited to a single line in this small card.
        Text(
            text = activity.description,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .padding(bottom = 12.dp),
            color = colorResource(R.color.secondaryBackground),
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
    }
}

@Composable
fun RecommendedActivityCard(
    activity: LoyaltyActivity,
    category: ActivityCategory,
    modifier: Modifier
) {
    // Uses the same points text selection as ActivityCard. Here completion changes only the badge
    // text and adds no overlay.
    val pointsText = if (activity.isComplete) {
        stringResource(R.string.activities_completed_card_points, activity.points).uppercase(Locale.ROOT)
    } else {
        stringResource(R.string.activities_card_points, activity.points).uppercase(Locale.ROOT)
    }
    Column(
        modifier = modifier
            .width(270.dp)
            .background(colorResource(R.color.white))
    ) {
        // TopStart alignment puts the badge at the top-left, unlike the bottom-left badge on the
        // other two cards.
        Box(
            modifier = Modifier
                .height(150.dp)
                .background(colorResource(R.color.brineGreen)),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = rememberAsyncImagePainter(activity.imageUrl),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // This badge passes true as badgeShape's second argument, unlike the other cards, and
            // uses slightly larger text padding.
            Box(
                modifier = Modifier.background(colorResource(R.color.superchargeRed), Shapes.badgeShape(14.dp, true)),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = pointsText,
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
                    color = colorResource(R.color.white),
                    letterSpacing = 1.sp,
                    style = MaterialTheme.typography.h1
                )
            }
        }
        // The category row shows the category icon and its title, inset 20dp to line up with the
        // text below.
        Row(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 6.dp)
                .padding(horizontal = 20.dp)
        ) {
            // category.iconId is passed to painterResource, so it must name a drawable resource.
            // The icon is tinted newWaveBlue.
            Image(
                painter = painterResource(category.iconId),
                contentDescription = null,
                colorFilter = ColorFilter.tint(colorResource(R.color.newWaveBlue))
            )
            // The label is centred vertically against the icon and sits 2dp to its end.
            Text(
                text = stringResource(category.titleId),
                modifier = Modifier
                    .padding(start = 2.dp)
                    .align(Alignment.CenterVertically),
                color = colorResource(R.color.deepOceanBlue),
                letterSpacing = 1.sp,
                style = MaterialTheme.typography.h1
            )
        }
        Text(
            text = activity.title,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(bottom = 4.dp),
            fontSize = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h5
        )
        // The description may take up to two lines here, compared with one line on the small
        // activity card.
        Text(
            text = activity.description,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(bottom = 20.dp),
            color = colorResource(R.color.secondaryBackground),
            fontSize = 17.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.body2
        )
    }
}

@Composable
fun RewardCard(
    reward: LoyaltyReward,
    modifier: Modifier,
    insufficientPoints: Boolean
) {
    // The reward's numPoints fills the same points format string that completed activities use,
    // uppercased with Locale.ROOT.
    val pointsText = stringResource(
        R.string.activities_completed_card_points,
        reward.numPoints
    ).uppercase(Locale.ROOT)
    // Checks run in order of precedence: locked, then insufficient points, then limited
    // availability, then available. For example, a locked reward with insufficientPoints true
    // still shows the locked label. Limited availability appears only when the reward is neither
    // locked nor unaffordable.
    val statusTextRes = if (reward.showAsLocked) {
        R.string.rewards_card_reward_locked
    } else if (insufficientPoints) {
        R.string.rewards_card_insufficient_points
    } else if (reward.limitedAvailability) {
        R.string.rewards_card_limited_availability
    } else {
        R.string.rewards_card_available
    }
    // The status text is red when the reward is locked or unaffordable. It stays black otherwise,
    // including for limited availability.
    val statusTextColor = if (!insufficientPoints && !reward.showAsLocked) {
        R.color.black
    } else {
        R.color.errorRed
    }
    Column(
        modifier = modifier
            .width(150.dp)
            .background(colorResource(R.color.white))
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .background(colorResource(R.color.brineGreen)),
            contentAlignment = Alignment.BottomStart
        ) {
            Box(contentAlignment = Alignment.Center) {
                Image(
                    painter = rememberAsyncImagePainter(reward.imageUrl),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // Locked rewards are dimmed and marked with a lock in the top end corner
                if (reward.showAsLocked) {
                    // The scrim dims the image exactly as the completed-activity scrim does.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(colorResource(R.color.black).copy(alpha = 0.6f))
                    )
                    // align(TopEnd) overrides the box's Center alignment for this icon only, and
                    // the 12dp padding insets it from the corner.
                    Image(
                        painter = painterResource(R.drawable.locked),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(12.dp)
                    )
                }
            }
            Box(
                modifier = Modifier.background(colorResource(R.color.superchargeRed), Shapes.badgeShape(14.dp)),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = pointsText,
                    modifier = Modifier
                        .padding(start = 8.dp, top = 6.dp, end = 20.dp, bottom = 6.dp)
                        .background(colorResource(R.color.superchargeRed), Shapes.badgeShape(14.dp)),
                    color = colorResource(R.color.white),
                    letterSpacing = 1.sp,
                    style = MaterialTheme.typography.h1
                )
            }
        }
        // The status text has no line limit, so a long label wraps instead of being ellipsized.
        Text(
            text = stringResource(statusTextRes),
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .padding(vertical = 6.dp),
            color = colorResource(statusTextColor),
            fontSize = 13.sp,
            style = MaterialTheme.typography.subtitle2
        )
        // The single-line title carries 32dp of bottom padding, which sets the card's bottom
        // spacing.
        Text(
            text = reward.title,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .padding(bottom = 32.dp),
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h5
        )
    }
}
