/*
 * Draws the app's loading spinner: a white circular progress indicator that takes the caller's
 * modifier and stroke width.
 */
package app.home.ui

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.draravel.secondscreen.R

/**
 * Callers usually pass only modifier; strokeWidth falls back to Material's standard stroke.
 */
@Composable
internal fun DraraVelLoadingSpinner(
    modifier: Modifier = Modifier,
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth
) {
    // No progress value is passed, so the indicator spins indefinitely.
    CircularProgressIndicator(
        modifier = modifier,
        color = colorResource(R.color.white),
        strokeWidth = strokeWidth
    )
}
