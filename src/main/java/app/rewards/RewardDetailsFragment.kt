/*
 * Shows a reward's details in a bottom sheet and drives its redeem flow. RewardDetailsScreen
 * collects the view model's state and passes it to FetchableContentContainer, whose content lambda
 * hands the SuccessState to RewardDetailsContent. RewardDetailsContent draws the image, optional
 * badge, title and description, then one of three blocks: a full points table, a locked-tier
 * message, or an insufficient-points message with a shorter table. The primary button either calls
 * onGetMorePoints or opens a confirmation dialog whose confirm calls onRedeemReward. The resulting
 * redeemState in SuccessState then disables the button, shows an error dialog on Failure, and on
 * Success makes the screen call onBackPressed.
 */
package app.rewards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.draravel.secondscreen.R
import app.result.ApiResponse
import app.result.successOrNull
import app.ui.composables.BottomSheetScaffold
import app.ui.composables.FetchableContentContainer
import theme.appFontFamily
import shapes.Shapes.badgeShape
import dialogs.showCancellableDialog
import dialogs.showDialog
import com.draravel.secondscreen.ui.components.controls.PrimaryButton

/**
 * Lays out one table line with the label at the start and the value at the end, pushed apart by
 * SpaceBetween. fontSize is a plain Int turned into sp. The default color is read through
 * colorResource, so it is resolved during composition like any other composable call.
 */
@Composable
fun RewardDetailsPointsTableRow(
    labelText: String,
    pointsText: String,
    fontSize: Int,
    color: Color = colorResource(id = R.color.black)
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = labelText,
            color = color,
            fontSize = fontSize.sp,
            style = MaterialTheme.typography.body1
        )
        Text(
            text = pointsText,
            color = color,
            fontSize = fontSize.sp,
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
fun RewardDetailsContent(
    successState: RewardDetailsViewModel.SuccessState,
    onRedeemReward: (String) -> Unit,
    onGetMorePoints: () -> Unit,
    onBackPressed: () -> Unit
) {
    // Local flag for the confirmation dialog. It is kept across recompositions by remember but,
    // unlike rememberSaveable, is not restored after the activity is recreated.
    val showCtaDialog = remember { mutableStateOf(false) }
    val reward = successState.reward
    // A locked reward and a reward the user cannot afford share the same label. The same two-flag
    // condition is repeated in onClick below, so the label and the action must be changed
    // together.
    val ctaTextRes = if (reward.showAsLocked || reward.insufficientPoints) {
        R.string.rewards_details_cta_insufficient_points
    } else {
        R.string.rewards_details_cta
    }

    // The button is enabled only until a redeem starts (redeemState null). It stays disabled while a
    // redeem is in flight (Idle) and after a Failure, so the same reward cannot be submitted twice.
    BottomSheetScaffold(
        backgroundColor = colorResource(id = R.color.white),
        modifier = Modifier.fillMaxSize(),
        buttons = { modifier ->
            PrimaryButton(
                text = stringResource(id = ctaTextRes),
                modifier = modifier,
                enabled = successState.redeemState == null,
                onClick = {
                    if (reward.showAsLocked || reward.insufficientPoints) {
                        // No dialog in this case; the caller decides where the user goes to earn
                        // points.
                        onGetMorePoints()
                    } else {
                        // Redeeming never starts from the button itself; it waits for the confirm
                        // button in the dialog at the end of this function.
                        showCtaDialog.value = true
                    }
                }
            )
        }
    ) {
        Column {
            // Image
            Box(modifier = Modifier.fillMaxWidth()) {
                // Coil loads reward.imageUrl asynchronously. The Box takes its size from this
                // image, which the scrim below relies on.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(reward.imageUrl).build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillHeight
                )
                // The scrim uses matchParentSize so it covers exactly the image area without
                // changing the Box's size, darkening it to 60 percent black only for locked
                // rewards.
                if (reward.showAsLocked) {
                    // Background scrim
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(colorResource(id = R.color.black).copy(alpha = 0.6f))
                    )
                }

                // Stacks the close button and, for locked rewards, the lock icon in the image's
                // top end corner, both aligned to the end edge.
                Column(
                    modifier = Modifier.align(Alignment.TopEnd),
                    horizontalAlignment = Alignment.End
                ) {
                    IconButton(
                        onClick = onBackPressed,
                        modifier = Modifier.padding(12.dp).height(24.dp).width(24.dp)
                    ) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                    if (reward.showAsLocked) {
                        Image(
                            painter = painterResource(R.drawable.locked),
                            contentDescription = null,
                            modifier = Modifier.padding(horizontal = 20.dp).height(42.dp).width(42.dp),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }

                // Badge in the bottom start corner of the image
                if (successState.tagText != null && successState.tagColourRes != null) {
                    // The badge is drawn only when both tagText and tagColourRes are set; if
                    // either is null the image has no badge. The shape from badgeShape is used as
                    // the background shape.
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .background(colorResource(successState.tagColourRes), badgeShape(14.dp))
                            .padding(start = 16.dp, top = 12.dp, end = 30.dp, bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Picks the format call by which params are present. With both, firstParam
                        // is the first format argument and secondParam is itself a string resource
                        // id resolved first and passed as the second. With only firstParam, it is
                        // the sole argument. A secondParam without a firstParam is ignored and the
                        // plain string is used.
                        val badgeText = if (successState.tagText.firstParam != null && successState.tagText.secondParam != null) {
                            stringResource(
                                successState.tagText.resId,
                                successState.tagText.firstParam,
                                stringResource(successState.tagText.secondParam)
                            )
                        } else if (successState.tagText.firstParam != null) {
                            stringResource(successState.tagText.resId, successState.tagText.firstParam)
                        } else {
                            stringResource(successState.tagText.resId)
                        }
                        // Kotlin's String.uppercase() uses the invariant locale, so badge casing
                        // does not follow the device language.
                        Text(
                            text = badgeText.uppercase(),
                            color = colorResource(id = R.color.white),
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
            }

            // Header
            Column(modifier = Modifier.padding(16.dp, 20.dp)) {
                // The title is shown in upper case whatever case the data uses.
                Text(
                    text = reward.title.uppercase(),
                    style = MaterialTheme.typography.h5,
                    color = colorResource(id = R.color.black)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = reward.desc,
                    style = MaterialTheme.typography.body2,
                    color = colorResource(id = R.color.black),
                    modifier = Modifier.padding(bottom = 16.dp)
                )

                // The full table appears only for an unlocked reward the user can afford. The
                // third row is computed here as balance minus cost: a balance of 500 and a cost of
                // 350 show a remainder of 150.
                if (!reward.insufficientPoints && !reward.showAsLocked) {
                    // Points Table
                    Column(
                        modifier = Modifier
                            .border(1.dp, colorResource(R.color.secondaryGrey))
                            .padding(vertical = 16.dp)
                    ) {
                        // The cost row uses a 15 sp font while the balance and remainder rows use
                        // 13 sp.
                        RewardDetailsPointsTableRow(
                            labelText = stringResource(R.string.reward_details_point_cost),
                            pointsText = stringResource(R.string.activities_completed_card_points, reward.numPoints).uppercase(),
                            fontSize = 15
                        )
                        RewardDetailsPointsTableRow(
                            labelText = stringResource(R.string.reward_details_point_balance),
                            pointsText = stringResource(R.string.activities_completed_card_points, successState.userPoints).uppercase(),
                            fontSize = 13
                        )
                        RewardDetailsPointsTableRow(
                            labelText = stringResource(R.string.reward_details_point_remainder),
                            pointsText = stringResource(R.string.activities_completed_card_points, successState.userPoints - reward.numPoints).uppercase(),
                            fontSize = 13
                        )
                    }
                }

                // Locked wins over insufficient points: if both flags are set and a tier exists,
                // only the locked message shows. A locked reward with a null tier falls through to
                // the insufficient-points branch, or shows nothing here if that flag is false. The
                // !== test against null behaves like != here.
                if (reward.showAsLocked && reward.tier !== null) {
                    val tierName = stringResource(reward.tier.titleRes)
                    Column {
                        Divider(
                            modifier = Modifier.height(1.dp),
                            color = colorResource(R.color.secondaryGrey)
                        )
                        // The format receives three arguments: tier level, tier name, then tier
                        // level again, so the string can mention the level in two places.
                        Text(
                            text = stringResource(
                                R.string.reward_details_locked_body,
                                reward.tier.level,
                                tierName,
                                reward.tier.level
                            ),
                            modifier = Modifier.padding(vertical = 16.dp),
                            color = colorResource(id = R.color.errorRed),
                            fontSize = 17.sp,
                            letterSpacing = 1.sp,
                            style = MaterialTheme.typography.body2
                        )
                    }
                } else if (reward.insufficientPoints) {
                    // Builds one red paragraph from three string parts; only the middle part is
                    // bold. That middle part is the shortfall, cost minus balance: a cost of 350
                    // and a balance of 200 give 150.
                    val insufficientPointsText = buildAnnotatedString {
                        withStyle(style = SpanStyle(
                            color = colorResource(R.color.errorRed),
                            fontFamily = appFontFamily()
                        )) {
                            append(stringResource(id = R.string.reward_details_insufficient_points_part_1))
                        }
                        withStyle(style = SpanStyle(
                            color = colorResource(R.color.errorRed),
                            fontWeight = FontWeight.Bold,
                            fontFamily = appFontFamily()
                        )) {
                            append(
                                stringResource(
                                    id = R.string.reward_details_insufficient_points_part_2,
                                    reward.numPoints - successState.userPoints
                                )
                            )
                        }
                        withStyle(style = SpanStyle(
                            color = colorResource(R.color.errorRed),
                            fontFamily = appFontFamily()
                        )) {
                            append(stringResource(id = R.string.reward_details_insufficient_points_part_3))
                        }
                    }
                    // A grey divider separates the description from the red message, matching the
                    // locked block above.
                    Column {
                        Divider(
                            modifier = Modifier.height(1.dp),
                            color = colorResource(R.color.secondaryGrey)
                        )
                        Text(
                            text = insufficientPointsText,
                            modifier = Modifier.padding(vertical = 16.dp),
                            color = colorResource(R.color.errorRed),
                            fontSize = 17.sp,
                            letterSpacing = 1.sp,
                            style = MaterialTheme.typography.body2
                        )

                        // Points Table
                        Column(
                            modifier = Modifier
                                .border(1.dp, colorResource(R.color.secondaryGrey))
                                .padding(16.dp)
                        ) {
                            RewardDetailsPointsTableRow(
                                labelText = stringResource(R.string.reward_details_point_cost),
                                pointsText = stringResource(R.string.activities_completed_card_points, reward.numPoints).uppercase(),
                                fontSize = 15
                            )
                            RewardDetailsPointsTableRow(
                                labelText = stringResource(R.string.reward_details_point_balance),
                                pointsText = stringResource(R.string.activities_completed_card_points, successState.userPoints).uppercase(),
                                fontSize = 13,
                                color = colorResource(id = R.color.errorRed)
                            )
                        }
                    }
                }
            }
        }
    }

    // Checked on every composition, so the error dialog stays shown for as long as redeemState is
    // Failure. Its primary button retries with the same reward id, and cancelling closes the sheet
    // through onBackPressed rather than returning to the details.
    if (successState.redeemState is ApiResponse.Failure) {
        showCancellableDialog(
            titleText = stringResource(id = R.string.error_dialog_title),
            bodyText = stringResource(id = R.string.reward_redeem_error_dialog_body),
            primaryButtonText = stringResource(id = R.string.error_dialog_button),
            onCancel = { onBackPressed() },
            primaryButtonOnClick = { onRedeemReward(reward.id) },
        )
    }

    // Confirming calls onRedeemReward before hiding the dialog. The secondary button only hides it
    // and leaves redeemState untouched, so the main button stays enabled.
    if (showCtaDialog.value) {
        showDialog(
            titleText = stringResource(id = R.string.reward_details_cta_dialog_title),
            bodyText = stringResource(id = R.string.reward_details_cta_dialog_body),
            primaryButtonText = stringResource(id = R.string.reward_details_cta_dialog_confirm),
            primaryButtonOnClick = {
                onRedeemReward(reward.id)
                showCtaDialog.value = false
            },
            secondaryButtonText = stringResource(id = R.string.screens_content_delete_account_dialog_cancel_btn),
            secondaryButtonOnClick = {
                showCtaDialog.value = false
            },
        )
    }
}

@Composable
fun RewardDetailsScreen(
    viewModel: RewardDetailsViewModel,
    onRedeemReward: (String) -> Unit,
    onGetMorePoints: () -> Unit,
    onBackPressed: () -> Unit
) {
    // The state is collected as Compose state so a new emission recomposes this screen and
    // everything under it.
    val state by viewModel.getState().collectAsState()
    // redeemState is read here as well as inside RewardDetailsContent because the close-on-success
    // effect belongs to the screen, not to the content. It is null when the state is not a success
    // or holds no redeem result.
    val redeemState = (state.successOrNull() as RewardDetailsViewModel.SuccessState?)?.redeemState

    // LaunchedEffect keyed on Unit runs onBackPressed once when this branch enters composition and
    // does not rerun on later recompositions. If redeemState leaves Success and comes back, the
    // branch re-enters composition and the effect fires again.
    if (redeemState is ApiResponse.Success) {
        LaunchedEffect(Unit) {
            onBackPressed()
        }
    }

    // Retrying a failed load calls viewModel.getPointsBalance(). onDismissed is null, and the
    // content lambda passes the success value and all three callbacks straight to
    // RewardDetailsContent.
    FetchableContentContainer(
        state = state,
        onRetryClicked = { viewModel.getPointsBalance() },
        onDismissed = null) {
            successState -> RewardDetailsContent(successState, onRedeemReward, onGetMorePoints, onBackPressed)
    }
}
