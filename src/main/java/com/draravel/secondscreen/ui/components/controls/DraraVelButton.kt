/*
 * Compose buttons built in layers. PrimaryButton and SecondaryButton pick colours and call
 * DraraVelButton, which wraps its text in DraraVelContentButton, while SecondaryContentButton
 * passes custom content to DraraVelContentButton directly. DraraVelContentButton draws a
 * full-width, 50 dp tall rectangular Material Button with a 1 dp border only when a border colour
 * is given, and shows a 24 dp spinner instead of the content while loading.
 */
package com.draravel.secondscreen.ui.components.controls

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.draravel.secondscreen.R
import app.home.ui.DraraVelLoadingSpinner

@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // Primary style: white text on the superchargeRed colour with no border.
    DraraVelButton(
        text = text,
        modifier = modifier,
        enabled = enabled,
        loading = loading,
        contentColor = colorResource(id = R.color.white),
        backgroundColor = colorResource(id = R.color.superchargeRed),
        border = null,
        onClicked = onClick
    )
}

@Composable
fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // Secondary style: a transparent background with a white border, so the button appears as an
    // outline.
    DraraVelButton(
        text = text,
        modifier = modifier,
        enabled = enabled,
        loading = loading,
        contentColor = colorResource(id = R.color.white),
        backgroundColor = colorResource(id = R.color.transparent),
        border = colorResource(id = R.color.white),
        onClicked = onClick
    )
}

@Composable
fun DraraVelButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    contentColor: Color,
    backgroundColor: Color,
    border: Color? = null,
    onClicked: () -> Unit,
) {
    // The text colour is chosen here from enabled, so a disabled button's text uses the inactive
    // colour and an enabled one uses contentColor.
    DraraVelContentButton(
        modifier,
        enabled,
        loading,
        backgroundColor,
        border,
        onClicked,
        content = {
            Text(
                text = text,
                color = if (enabled) contentColor else colorResource(id = R.color.inactive),
                style = MaterialTheme.typography.button
            )
        }
    )
}

@Composable
fun SecondaryContentButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClicked: () -> Unit,
    content: @Composable () -> Unit
) {
    DraraVelContentButton(
        modifier,
        enabled,
        loading,
        backgroundColor = colorResource(id = R.color.transparent),
        border = colorResource(id = R.color.white),
        onClicked,
        content
    )

}

@Composable
fun DraraVelContentButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    backgroundColor: Color,
    border: Color? = null,
    onClicked: () -> Unit,
    content: @Composable () -> Unit
) {
    // Every button is 50 dp tall and fills the available width, and these sizes are chained after
    // the caller's modifier.
    val buttonModifier = modifier
        .height(50.dp)
        .fillMaxWidth()
    val shape = RectangleShape
    // A null border colour gives a null stroke, so the Button is drawn without an outline.
    val borderStroke = border?.let {
        BorderStroke(1.dp, it)
    }

    // Only the background and the disabled colours are overridden. When disabled, the background
    // becomes secondaryBackground and the content becomes the inactive colour.
    Button(
        onClick = onClicked,
        modifier = buttonModifier,
        enabled = enabled,
        shape = shape,
        border = borderStroke,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            disabledBackgroundColor = colorResource(id = R.color.secondaryBackground),
            disabledContentColor = colorResource(id = R.color.inactive)
        )
    ) {
        // Loading only replaces the visible content with the spinner. onClicked stays attached,
        // and enabled is not changed by loading.
        if (loading) {
            DraraVelLoadingSpinner(Modifier.size(24.dp))
        } else {
            content()
        }
    }
}
