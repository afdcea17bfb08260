/*
 * Four entry composables pick localized strings for one kind of success and pass them to
 * SuccessScreen. SuccessScreen draws a bottom sheet with a continue button, a looping Lottie
 * background, and a wheel image, title and subtitle that scale in one after another. The content
 * slot and the animation slot share lottieAwake. The content's LaunchedEffect turns it on 300 ms
 * after the content first composes, so the background starts once the wheel is already growing.
 * Both the round top-end button and the continue button call the same onBackPressed.
 */
package activities2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.controls.PrimaryButton
import app.ui.composables.BottomSheetScaffold
import kotlinx.coroutines.delay

/**
 * The points value is passed as a format argument to the title string resource, so 50 becomes part
 * of the text the resource's format places it into.
 */
@Composable
fun ActivitySuccessScreen(
    points: Int,
    onBackPressed: () -> Unit
) {
    SuccessScreen(
        animatedTitle = stringResource(id = R.string.activities_success_points, points),
        animatedSubTitle = stringResource(id = R.string.activities_success_title),
        description = stringResource(id = R.string.activities_success_body),
        onBackPressed = onBackPressed,
    )
}

/**
 * Like the other wrappers, this one has no data of its own and only chooses which three string
 * resources fill the title, subtitle and description.
 */
@Composable
fun OnboardingSuccessScreen(
    onBackPressed: () -> Unit
) {
    SuccessScreen(
        animatedTitle = stringResource(id = R.string.onboarding_success_dialog_title_1),
        animatedSubTitle = stringResource(id = R.string.onboarding_success_dialog_title_2),
        description = stringResource(id = R.string.onboarding_success_dialog_body),
        onBackPressed = onBackPressed,
    )
}

@Composable
fun RewardSuccessScreen(
    onBackPressed: () -> Unit
) {
    SuccessScreen(
        animatedTitle = stringResource(id = R.string.reward_success_top_line),
        animatedSubTitle = stringResource(id = R.string.reward_success_second_line),
        description = stringResource(id = R.string.reward_success_caption),
        onBackPressed = onBackPressed,
    )
}

@Composable
fun SeasonPassSuccessScreen(
    onBackPressed: () -> Unit
) {
    SuccessScreen(
        animatedTitle = stringResource(id = R.string.screens_season_pass_success_title),
        animatedSubTitle = stringResource(id = R.string.screens_season_pass_success_subtitle),
        description = stringResource(id = R.string.screens_season_pass_success_description),
        onBackPressed = onBackPressed,
    )
}

/**
 * The title and subtitle are uppercased before display, but the description is shown as given.
 * Closing is left entirely to onBackPressed, and no state here is reset when the sheet goes away.
 */
@Composable
fun SuccessScreen(
    animatedTitle: String,
    animatedSubTitle: String,
    description: String,
    onBackPressed: () -> Unit
) {
    // This is remembered at SuccessScreen level rather than inside a slot, so the animation slot
    // reads the same instance that the content slot writes. It is false until the effect below
    // sets it, so the composition loads but does not play.
    val lottieAwake = remember {
        mutableStateOf(false)
    }
    // The modifier that the scaffold hands to the buttons slot is forwarded to PrimaryButton
    // unchanged. matchParentSize in the animation slot is a BoxScope extension, so that slot runs
    // with a Box receiver. With FillBounds, the animation stretches to that box, and
    // IterateForever keeps it looping once isPlaying turns true.
    BottomSheetScaffold(
        backgroundColor = colorResource(id = R.color.infoDialogBg),
        buttons = { modifier ->
            PrimaryButton(
                text = stringResource(id = R.string.common_continue_button).uppercase(),
                modifier = modifier,
                onClick = onBackPressed
            )
        },
        animation = {
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.success_lottie))
            LottieAnimation(
                composition = composition,
                modifier = Modifier.matchParentSize(),
                isPlaying = lottieAwake.value,
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.FillBounds
            )
        },
        content = {
            Box(
                modifier = Modifier
                    .padding(vertical = 24.dp)
                    .padding(horizontal = 16.dp)
            ) {
                // This is a 20 dp filled circle pinned to the top-end corner. It calls the same
                // callback as the continue button.
                IconButton(
                    onClick = { onBackPressed() },
                    modifier = Modifier
                        .background(colorResource(id = R.color.brineGreen), CircleShape)
                        .height(20.dp)
                        .width(20.dp)
                        .align(Alignment.TopEnd)
                ) {
                }
                // It is aligned to the top start of the padded Box, so it overlaps the corner
                // button rather than pushing it aside. The button is drawn first, so the Column
                // sits above it.
                Column(
                    modifier = Modifier.align(Alignment.TopStart),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Starting at false matters. AnimatedVisibility only runs its enter transition
                    // on a false-to-true change, so if this began true the wheel and texts would
                    // appear without scaling.
                    val wheelPlaying = remember {
                        mutableStateOf(false)
                    }
                    // With the Unit key, this runs once when the content enters composition, not
                    // on each recomposition. The timeline is: the wheel scales from 0 to 500 ms,
                    // the title from 300 to 800 ms, the subtitle from 600 to 1100 ms, and Lottie
                    // starts about 300 ms in.
                    LaunchedEffect(Unit) {
                        wheelPlaying.value = true
                        delay(300)
                        lottieAwake.value = true
                    }

                    Spacer(modifier = Modifier.height(80.dp))
                    // Because the wheel and the text column are both centered in this full-width
                    // Box, the texts overlap the wheel. They are drawn on top because they are
                    // declared after it.
                    Box(
                        Modifier.fillMaxWidth()
                    ) {
                        // Fully qualified so the non-scoped overload is used inside the Column
                        androidx.compose.animation.AnimatedVisibility(
                            visible = wheelPlaying.value,
                            modifier = Modifier.align(Alignment.Center),
                            enter = scaleIn(animationSpec = tween(durationMillis = 500, easing = FastOutLinearInEasing))
                        ) {
                            // With a null contentDescription, accessibility services treat the
                            // wheel as decorative.
                            Image(
                                painter = painterResource(id = R.drawable.ic_wheel),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                        // Title and subtitle are stacked and centered as a unit over the wheel's
                        // center.
                        Column(
                            modifier = Modifier.align(Alignment.Center),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // This unqualified call resolves to the ColumnScope overload. Its 300
                            // ms delay lets the title start growing while the wheel is still
                            // halfway through its scale.
                            AnimatedVisibility(
                                visible = wheelPlaying.value,
                                enter = scaleIn(
                                    animationSpec = tween(
                                        durationMillis = 500,
                                        delayMillis = 300,
                                        easing = FastOutLinearInEasing
                                    )
                                )
                            ) {
                                // Overriding the font size to 48 sp makes the title larger than
                                // the subtitle, which uses h2 as is.
                                Text(
                                    animatedTitle.uppercase(),
                                    color = colorResource(id = R.color.white),
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.h2.copy(fontSize = 48.sp)
                                )
                            }
                            // The 600 ms delay makes the subtitle the last element to finish,
                            // ending at 1100 ms.
                            AnimatedVisibility(
                                visible = wheelPlaying.value,
                                enter = scaleIn(
                                    animationSpec = tween(
                                        durationMillis = 500,
                                        delayMillis = 600,
                                        easing = FastOutLinearInEasing
                                    )
                                )
                            ) {
                                Text(
                                    text = animatedSubTitle.uppercase(),
                                    color = colorResource(id = R.color.white),
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.h2
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(42.dp))
                    // The description has no AnimatedVisibility, so it is visible from the first
                    // frame, while the items above it are still scaling in.
                    Text(
                        description,
                        color = colorResource(id = R.color.white),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2
                    )
                    Spacer(modifier = Modifier.height(42.dp))
                }
            }
        },
    )
}
