/*
 * Turns a string resource into styled text. The resource is first formatted with its arguments,
 * then parsed by StyleTagParser using a map from tag names to span factories. The tags cover
 * italic or upright regular faces, a semibold italic face, relative sizes and three app colours.
 */
package app.spans

import android.content.Context
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.result.StyleTagParser
import app.result.TypefaceSpan
import com.draravel.secondscreen.R

/**
 * Each factory builds new span objects every time it is called. The getFont calls throw
 * NullPointerException if a font cannot be loaded, but only when that tag's factory runs.
 */
internal class StyledTextFormatter(private val context: Context) : StyleTagParser(
    /* tagMap = */ mapOf(
        "light" to {
            listOf(
                TypefaceSpan(ResourcesCompat.getFont(context, R.font.founders_grotesk_app_regular_italic)!!)
            )
        },
        "lightNonItalic" to {
            listOf(
                TypefaceSpan(ResourcesCompat.getFont(context, R.font.founders_grotesk_app_regular_normal)!!)
            )
        },
        "small" to { listOf(RelativeSizeSpan(0.5f)) },
        "mediumSize" to {
            // The list is typed explicitly so TypefaceSpan and RelativeSizeSpan fit one list. A
            // 0.75f scale turns 16sp text into 12sp.
            listOf<MetricAffectingSpan>(
                TypefaceSpan(ResourcesCompat.getFont(context, R.font.founders_grotesk_app_semibold_italic)!!),
                RelativeSizeSpan(0.75f)
            )
        },
        "lightMediumSize" to {
            listOf<MetricAffectingSpan>(
                TypefaceSpan(ResourcesCompat.getFont(context, R.font.founders_grotesk_app_regular_italic)!!),
                RelativeSizeSpan(0.75f)
            )
        },
        "red" to { listOf(ForegroundColorSpan(ContextCompat.getColor(context, R.color.superchargeRed))) },
        "green" to { listOf(ForegroundColorSpan(ContextCompat.getColor(context, R.color.starboardGreen))) },
        "brownGrey" to { listOf(ForegroundColorSpan(ContextCompat.getColor(context, R.color.brownGrey))) }
    )
) {
    // Format arguments are substituted before parsing, so tag markup inside an argument is parsed
    // as styling too.
    fun formatStyled(@StringRes id: Int, vararg formatArgs: Any?): SpannedString {
        // Placeholders are filled from formatArgs here, so too few or mistyped arguments throw
        // before any parsing.
        val string = context.getString(id, *formatArgs)

        return parse(string)
    }
}
