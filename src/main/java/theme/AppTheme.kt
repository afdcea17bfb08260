package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import fonts.BodyFontFamily
import com.draravel.secondscreen.R

/**
 * The app's font for Compose text: the same family as the styled views' TextStyle fonts.
 */
fun appFontFamily(): FontFamily = BodyFontFamily

/**
 * The Compose counterpart of Theme.DraraVel: its colours, with the app font as the default.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = darkColors(
            primary = colorResource(R.color.deepOceanBlue),
            secondary = colorResource(R.color.brineGreen),
            background = colorResource(R.color.deepOceanBlue),
            surface = colorResource(R.color.secondaryBackground),
            error = colorResource(R.color.errorRed)
        ),
        typography = Typography(defaultFontFamily = appFontFamily()),
        content = content
    )
}
