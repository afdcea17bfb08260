/*
 * Draws the home screen's next-race card from a NextRaceComponentState and reports ticket
 * purchases back to the caller. NextRaceComponent stacks, from top to bottom, a darkened header
 * image loaded from a URL, the title and date row, the location, a short red divider, and a
 * countdown row with a sponsor logo, followed by an optional purchase button. CountdownText draws
 * each countdown cell, and BuyTicketsButton draws the button only when the state allows it. The
 * state supplies ready-made strings, so this code only formats them and lays them out.
 */
package app.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.draravel.secondscreen.R

import home.NextRaceUseCase.NextRaceComponentState

/**
 * Every text element in this card uses this family.
 */
val FoundersGroteskFamily = FontFamily(
    Font(R.font.founders_grotesk_app_medium),
    Font(R.font.founders_grotesk_app_bold),
    Font(R.font.founders_grotesk_app_light),
    Font(R.font.founders_grotesk_app_medium_italic),
    Font(R.font.founders_grotesk_app_bold_italic),
    Font(R.font.founders_grotesk_app_light_italic)
)

val RobotoFamily = FontFamily(
    Font(R.font.roboto_regular),
    Font(R.font.roboto_medium),
    Font(R.font.roboto_bold)
)

/**
 * The caller's modifier goes on the outer Box, while the inner Column keeps its own fixed styling.
 * onBuyTicketsPressed receives the ticket URL, and only when the state has one.
 */
@Composable
internal fun NextRaceComponent(
    state: NextRaceComponentState,
    modifier: Modifier,
    onBuyTicketsPressed: (String) -> Unit
) {
    Box(
        modifier = modifier
    ) {
        // IntrinsicSize.Min sets the column's height to the smallest intrinsic height of its
        // children rather than letting it expand.
        Column(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth()
                .background(colorResource(id = R.color.secondaryBackground)),
            verticalArrangement = Arrangement.Center
        ) {
            // Coil loads the image asynchronously from topImageUrl, so the image area stays empty
            // until the load finishes. Crop fills the full width and the fixed 170dp height,
            // cutting off whatever overflows.
            Image(
                painter = rememberAsyncImagePainter(state.topImageUrl),
                contentDescription = stringResource(R.string.home_screen_next_race_img_desc),
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(170.dp)
                    // An alpha just below 1 forces an offscreen layer so the blend below only affects the image
                    .graphicsLayer {
                        alpha = 0.99f
                    }
                    .drawWithContent {
                        // The gradient runs from black to transparent. With the Luminosity blend,
                        // the image keeps its hue and saturation but takes its brightness from the
                        // gradient, which darkens the image where the gradient is opaque.
                        val gradientColors = listOf(
                            Color.Black, Color.Transparent
                        )
                        // The image must be drawn first; the blend mixes the rectangle into pixels
                        // that are already drawn, so drawing it in the other order would have
                        // nothing to blend with.
                        drawContent()
                        // endY is left at its default of infinity, which resolves to the bottom of
                        // the image, and everything above startY stays solid black. At density 3
                        // the image is 510px tall, so the top 240px are black and the rest fades
                        // out. At density 1 the image is only 170px tall, so it sits entirely
                        // inside the black zone.
                        drawRect(
                            brush = Brush.verticalGradient(
                                colors = gradientColors,
                                startY = 240f
                            ),
                            blendMode = BlendMode.Luminosity
                        )
                    }
            )
            // The title sits on the left and the date on the right, and SpaceBetween pushes them
            // to opposite edges.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Kotlin's uppercase() does not depend on locale, so the resulting casing is the
                // same on every device.
                Text(
                    stringResource(R.string.home_screen_next_race_title).uppercase(),
                    color = colorResource(R.color.secondaryGrey),
                    fontSize = 13.sp,
                    fontFamily = FoundersGroteskFamily
                )
                Text(
                    state.dateText.uppercase(),
                    color = colorResource(R.color.white),
                    fontSize = 13.sp,
                    fontFamily = FoundersGroteskFamily,
                    style = TextStyle(letterSpacing = 1.sp)
                )
            }
            Text(
                state.locationText.uppercase(),
                modifier = Modifier.padding(horizontal = 20.dp),
                color = colorResource(R.color.white),
                fontSize = 17.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FoundersGroteskFamily
            )
            // The width of 64dp includes the 20dp of horizontal padding on each side, so the line
            // you see is 24dp wide. The vertical padding adds 12dp of space above and below it.
            Divider(
                color = colorResource(R.color.superchargeRed),
                modifier = Modifier
                    .width(64.dp)
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                thickness = 1.dp
            )
            // Vertically centres the 20sp/11sp countdown stack and the 40dp-tall logo against each
            // other.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each cell adds 20dp of end padding, including the last cell, which also
                // separates the countdown from the logo.
                Row {
                    CountdownText(
                        state.daysNum,
                        stringResource(R.string.days).uppercase()
                    )
                    CountdownText(
                        state.hrsNum,
                        stringResource(R.string.hours).uppercase()
                    )
                    CountdownText(
                        state.minsNum,
                        stringResource(R.string.mins).uppercase()
                    )
                    CountdownText(
                        state.secsNum,
                        stringResource(R.string.secs).uppercase()
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.ic_rolex_white),
                    contentDescription = stringResource(R.string.home_screen_next_race_sponsor_img_desc),
                    modifier = Modifier
                        .height(40.dp)
                        .width(75.dp)
                )
            }

            // When ticketUrl is null the click does nothing, even if the button is shown.
            BuyTicketsButton(
                enabled = state.buttonIsVisible,
                onClick = { state.ticketUrl?.let { onBuyTicketsPressed(it) } },
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 16.dp)
                    .height(50.dp)
                    .fillMaxWidth(),
                shape = RectangleShape,
                colors = ButtonDefaults.outlinedButtonColors(colorResource(R.color.superchargeRed))
            )
        }
    }
}

/**
 * Draws a filled button with a white label using the given shape and colours.
 */
@Composable
fun BuyTicketsButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    shape: Shape,
    colors: ButtonColors,
) {
    // When enabled is false the button is not composed at all, so it takes up no space, rather
    // than being drawn in a disabled state.
    if (enabled)
        Button(
            onClick = { onClick() },
            modifier = modifier,
            colors = colors,
            shape = shape
        ) {
            Text(
                text = stringResource(R.string.next_race_buy_tickets_button_text),
                color = colorResource(id = R.color.white),
                fontSize = 17.sp,
                fontFamily = FoundersGroteskFamily
            )
        }
}

/**
 * Draws a number above a smaller grey unit label. Both strings are shown exactly as passed in,
 * apart from uppercasing the label.
 */
@Composable
fun CountdownText(
    number: String, length: String
) {
    Column(
        modifier = Modifier
            .padding(end = 20.dp)
    ) {
        Text(
            number,
            fontSize = 20.sp,
            fontFamily = FoundersGroteskFamily,
            color = colorResource(id = R.color.white)
        )
        // Callers already pass uppercase labels, so this second uppercase() leaves them unchanged.
        Text(
            length.uppercase(),
            fontSize = 11.sp,
            fontFamily = FoundersGroteskFamily,
            color = colorResource(id = R.color.secondaryGrey)
        )
    }
}

