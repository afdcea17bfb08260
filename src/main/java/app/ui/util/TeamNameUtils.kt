/*
 * Builds a team's full display name in two forms. One is a Compose AnnotatedString with the
 * uppercased name, a fixed subtitle line and, when a sponsor exists, a smaller sponsor line. The
 * other is a SpannedString produced by a StyledTextFormatter taken from Koin. That formatter uses
 * one of two string formats, depending on whether the team has a sponsor name.
 */
package app.ui.util

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import android.text.SpannedString
import fonts.TitleFontFamily
import app.spans.StyledTextFormatter
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import org.koin.core.component.get
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import java.util.Locale

/**
 * Must run inside composition because the lines are read with stringResource.
 */
@Composable
fun Team.annotatedFullName(): AnnotatedString {
    return buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Italic,
                fontFamily = TitleFontFamily
            )
        ) {
            // Locale.ROOT keeps uppercasing the same on every device locale.
            append(name.uppercase(Locale.ROOT))
        }

        withStyle(
            style = SpanStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Italic,
                fontFamily = TitleFontFamily
            )
        ) {
            // The line break sits inside this span, so it takes the subtitle style.
            append("\n")
            append(stringResource(R.string.common_team_name_subtitle).uppercase(Locale.ROOT))
        }

        // The label refers to the Team receiver. Without a sponsor, the text stops after the
        // subtitle.
        this@annotatedFullName.sponsor?.let { sponsor ->
            withStyle(
                style = SpanStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontStyle = FontStyle.Italic,
                    fontFamily = TitleFontFamily
                )
            ) {
                append("\n")
                append(
                    stringResource(R.string.common_team_name_with_sponsor_template, sponsor.name)
                        .uppercase(Locale.ROOT)
                )
            }
        }
    }
}

fun Team.richFullName(): SpannedString {
    // The formatter is looked up again on every call.
    val formatter = get<StyledTextFormatter>()
    val sponsorName = sponsor?.name
    return if (sponsorName != null) {
        formatter.formatStyled(R.string.common_team_name_with_sponsor_format, name, sponsorName)
    } else {
        formatter.formatStyled(R.string.common_team_name_no_sponsor_format, name)
    }
}
