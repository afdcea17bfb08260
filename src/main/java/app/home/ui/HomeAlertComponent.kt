/*
 * Renders the home screen's alert card from an AlertUsecase.State and hands clear and click events
 * back to the caller through its two callbacks. The close icon comes from HomeAlertComposables, so
 * every alert draws the same icon composable.
 */
package app.home.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draravel.secondscreen.R
import home.AlertUsecase

/**
 * Shows [alert] in a red-bordered card, faded in and out with its visibility: the caption, the
 * alert's age when it has one, the message, and a close button that calls [onAlertCleared].
 * The card is clickable only when [onAlertClicked] is given.
 */
@Composable
fun HomeAlertComponent(
	alert: AlertUsecase.State,
	modifier: Modifier = Modifier,
	onAlertCleared: () -> Unit,
	onAlertClicked: (() -> Unit)?,
) {
	// Entry uses the default fade and exit a 200 ms tween; the card keeps drawing its last content
	// until the fade-out ends.
	AnimatedVisibility(
		visible = alert.isVisible,
		enter = fadeIn(),
		exit = fadeOut(tween(200)),
	) {
		// The box pads only its start and bottom; the column adds the top padding itself, so the
		// close button sits 12 dp from the top while the text sits 24 dp down.
		val edgePadding = 24.dp
		val cardModifier = modifier
			.border(2.dp, colorResource(R.color.superchargeRed), RectangleShape)
			.background(colorResource(R.color.secondaryBackground))
		// Clickable comes before padding, so the click area covers the whole bordered card, padded
		// edges included.
		Box((if (onAlertClicked != null) cardModifier.clickable(onClick = onAlertClicked) else cardModifier)
			.padding(start = edgePadding, bottom = edgePadding)) {
			Row {
				// Weight 1f gives the column the width left after the close button, so long
				// messages wrap instead of pushing the button out.
				Column(
					modifier = Modifier.weight(1f).padding(top = edgePadding),
					verticalArrangement = Arrangement.spacedBy(6.dp),
				) {
					Row(verticalAlignment = Alignment.CenterVertically) {
						Icon(painterResource(R.drawable.ic_error), null, tint = colorResource(R.color.superchargeRed))
						Spacer(Modifier.width(8.dp))
						Text(stringResource(R.string.home_screen_alert_caption), color = colorResource(R.color.white), style = MaterialTheme.typography.h5)
					}
					// With a null age, no line is emitted and no extra 6 dp gap appears.
					alert.age?.let { age ->
						Text(age, color = colorResource(R.color.white), style = MaterialTheme.typography.h3)
					}
					Text(alert.message, color = colorResource(R.color.white), style = MaterialTheme.typography.h2)
				}
				IconButton(onClick = onAlertCleared, modifier = Modifier.padding(top = 12.dp, end = 12.dp)) {
					HomeAlertComposables.closeButtonLambda()
				}
			}
		}
	}
}
