/*
 * Draws a points summary: a Lottie progress wheel, tinted with the favourite team colour and
 * played only up to the current level progress, with the points to the next level and a caption in
 * its centre, then a balance strip and a redeem button. PointsOverviewComponent reads every value
 * from PointsOverviewState and passes the team colour, text colour and balance to
 * CurrentBalanceView. Taps go straight to the two callbacks passed in. Apart from the remembered
 * composition and dynamic properties, nothing here holds state.
 */
package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.controls.SecondaryButton
import home.PointsOverviewUsecase
import theme.appFontFamily

@Composable
fun PointsOverviewComponent(
    state: PointsOverviewUsecase.PointsOverviewState,
    infoOnClick: () -> Unit,
    redeemBtnOnClick: () -> Unit
) {
    // The with block lets the state's fields be read as bare names, so each recomposition with a
    // new state shows its current values.
    with(state) {
        // The composition loads from the raw resource and is null until loading ends, so the wheel
        // can appear a frame or more after the rest.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.points_progress)
        )

        // This is the end of the clip as a fraction of the animation, so 0.25 plays and holds the
        // first quarter of the wheel.
        val progress = currentLevelProgress
        // The key path "**" then "Fill 1" matches any content named Fill 1 at any depth in the
        // animation, and recolours it with the team colour int.
        val dynamicProperties = rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR,
                value = faveTeamColour,
                keyPath = arrayOf("**", "Fill 1")
            )
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 30.dp)
        ) {
            // Both texts are centred in this 300dp box: 30dp of bottom padding lifts the number,
            // and 55dp of top padding lowers the caption beneath it.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(300.dp)
            ) {
                IconButton(
                    onClick = { infoOnClick() },
                    modifier = Modifier
                        .padding(end = 32.dp)
                        .align(Alignment.TopEnd)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.info),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                        tint = Color.White
                    )
                }

                // The wheel animation only plays up to the current level progress
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .fillMaxSize()
                        .clipToBounds(),
                    clipSpec = LottieClipSpec.Progress(0f, progress),
                    dynamicProperties = dynamicProperties,
                    contentScale = ContentScale.Crop
                )
                // "%,d" groups thousands with the default locale's separator, so 12500 becomes
                // "12,500" in an English locale.
                Text(
                    text = "%,d".format(pointsToNextLevel),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(bottom = 30.dp),
                    color = colorResource(R.color.white),
                    fontSize = 44.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = appFontFamily()
                )
                Text(
                    text = stringResource(R.string.points_wheel_caption),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(top = 55.dp),
                    color = colorResource(R.color.secondaryGrey),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = appFontFamily(),
                    letterSpacing = 1.sp,
                    textAlign = TextAlign.Center
                )
            }

            // The strip uses the team colour as its fill and the state's text colour string for
            // its labels, which keeps it in step with the wheel tint.
            CurrentBalanceView(
                backgroundColor = faveTeamColour,
                colour = textColour,
                balance = currentBalance,
                modifier = Modifier
                    .height(50.dp)
                    .padding(horizontal = 36.dp)

            )
            Spacer(modifier = Modifier.height(20.dp))

            SecondaryButton(
                text = stringResource(R.string.points_wheel_redeem_btn),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 36.dp),
                onClick = { redeemBtnOnClick() }
            )
        }
    }
}

/**
 * Draws a full-width strip filled with the ARGB int backgroundColor. A label sits at the start,
 * and the formatted balance plus a unit label sit at the end. Each text colour comes from parsing
 * colour with toColorInt, which throws on a string it cannot parse; a null colour gives white. The
 * caller's modifier sets the height and the side padding.
 */
@Composable
fun CurrentBalanceView(
    backgroundColor: Int,
    colour: String?,
    balance: Int,
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(backgroundColor))
    ) {
        Text(
            text = stringResource(R.string.points_wheel_points_box_label),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = 20.dp),
            color = colour?.let { Color(colour.toColorInt()) } ?: Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily(),
            letterSpacing = 1.sp,
        )
        // This text and the next both align to the end. The 50dp end padding here against 20dp on
        // the unit label places the number to the unit's left, provided the unit fits in the 30dp
        // between them.
        Text(
            text = "%,d".format(balance),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 50.dp),
            color = colour?.let { Color(colour.toColorInt()) } ?: Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily(),
            letterSpacing = 1.sp
        )
        Text(
            text = stringResource(R.string.points_wheel_points_box_value),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(horizontal = 20.dp),
            color = colour?.let { Color(colour.toColorInt()) } ?: Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = appFontFamily(),
            letterSpacing = 1.sp,
        )
    }
}
