package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import fonts.BodyFontFamily
import com.draravel.secondscreen.R

/**
 * The app's font for Compose text: the same family as the styled views' TextStyle fonts.
 */
fun appFontFamily(): FontFamily = BodyFontFamily

/**
 * The Compose counterpart of Theme.DraraVel: its colours, with the app font as the default. The
 * screens use the text styles their own way: h1 is the small label (a field's label, a card's
 * points), h2 a screen or sheet title, h3 the settings title, h4 to h6 rows and captions (h5 the
 * white cards' titles, so dark where they give no colour of their own: the screens' frame gives
 * its content a light one), body1 and body2 running text.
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
        typography = Typography(
            defaultFontFamily = appFontFamily(),
            h1 = TextStyle(fontWeight = FontWeight.Medium, fontSize = 13.sp, letterSpacing = 1.sp),
            h2 = TextStyle(fontWeight = FontWeight.Bold, fontSize = 24.sp),
            h3 = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 20.sp),
            h4 = TextStyle(fontWeight = FontWeight.Medium, fontSize = 17.sp),
            h5 = TextStyle(color = colorResource(R.color.black), fontWeight = FontWeight.Medium, fontSize = 15.sp),
            h6 = TextStyle(fontWeight = FontWeight.Medium, fontSize = 13.sp),
            subtitle1 = TextStyle(fontWeight = FontWeight.Medium, fontSize = 17.sp),
            subtitle2 = TextStyle(fontWeight = FontWeight.Medium, fontSize = 13.sp),
            body1 = TextStyle(fontSize = 17.sp),
            body2 = TextStyle(fontSize = 15.sp),
            button = TextStyle(fontWeight = FontWeight.Bold, fontSize = 15.sp, letterSpacing = 1.sp),
            caption = TextStyle(fontSize = 13.sp),
            overline = TextStyle(fontSize = 13.sp, letterSpacing = 1.sp)
        ),
        content = content
    )
}
