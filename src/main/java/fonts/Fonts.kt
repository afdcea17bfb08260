package fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.draravel.secondscreen.R

/**
 * Body text: the app font in its weights, upright and italic (res/font/founders_grotesk_app_*).
 */
val BodyFontFamily = FontFamily(
    Font(R.font.founders_grotesk_app_light, FontWeight.Light),
    Font(R.font.founders_grotesk_app_light_italic, FontWeight.Light, FontStyle.Italic),
    Font(R.font.founders_grotesk_app_regular, FontWeight.Normal),
    Font(R.font.founders_grotesk_app_regular_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.founders_grotesk_app_medium, FontWeight.Medium),
    Font(R.font.founders_grotesk_app_medium_italic, FontWeight.Medium, FontStyle.Italic),
    Font(R.font.founders_grotesk_app_semibold, FontWeight.SemiBold),
    Font(R.font.founders_grotesk_app_semibold_italic, FontWeight.SemiBold, FontStyle.Italic),
    Font(R.font.founders_grotesk_app_bold, FontWeight.Bold),
    Font(R.font.founders_grotesk_app_bold_italic, FontWeight.Bold, FontStyle.Italic)
)

/**
 * Titles are set in the same family; their weight and slant come from each text's style.
 */
val TitleFontFamily = BodyFontFamily
