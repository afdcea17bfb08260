/*
 * Compose rows that draw a bullet glyph from a string resource next to body text. BulletPoint
 * shows a plain string resource in white. LinkedBulletPoint shows an annotated string where only
 * the ranges carrying the given tag respond to taps. Both use the same padding and top alignment,
 * so plain and linked bullets line up in one column.
 */
package app.ui.composables

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draravel.secondscreen.R

@Composable
fun BulletPoint(@StringRes text: Int) {
    // The chained paddings add together: 8dp on each side and 12dp above, which spaces out bullets
    // stacked one under another.
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .padding(top = 12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.points_info_dialog_bullet),
            modifier = Modifier.padding(end = 10.dp),
            color = Color.White
        )
        Text(
            text = stringResource(text),
            color = Color.White,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
fun LinkedBulletPoint(bodyText: AnnotatedString, linkTextTag: String, onLinkPressed: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .padding(top = 12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.points_info_dialog_bullet),
            modifier = Modifier.padding(end = 10.dp),
            color = Color.White
        )
        // The lambda receives the character offset of the tap inside bodyText.
        ClickableText(
            text = bodyText,
            style = MaterialTheme.typography.bodyMedium,
        ) { offset ->

            // Only taps on text annotated with the link tag trigger the callback
            val stringAnnotation = bodyText.getStringAnnotations(
                linkTextTag,
                offset,
                offset
            ).firstOrNull()

            // Because the start and end are both set to the tap offset, only annotations covering
            // that one character are found. A tap on plain text before the link returns an empty
            // list, so firstOrNull gives null.
            if (stringAnnotation != null) {
                // The callback takes no arguments, so every range tagged with linkTextTag triggers
                // the same action.
                onLinkPressed()
            }
        }
    }
}
