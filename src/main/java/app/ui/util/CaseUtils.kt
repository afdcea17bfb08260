/*
 * Upper-cases a CharSequence in the root locale: a plain String is converted directly, while
 * spanned text is rebuilt as a SpannableString with its spans copied over; other types throw.
 */
package app.ui.util

import android.text.SpannableString
import android.text.Spanned
import java.util.Locale

/**
 * Uppercase call for android CharSequence that preserves spans.
 */
fun CharSequence.toUpperCaseKeepSpans(): CharSequence =
    when (this) {
        is String -> this.uppercase(Locale.ROOT)
        is Spanned -> {
            val spans: Array<Any> = this.getSpans(0, this.length, Any::class.java)
            val contentUpper = this.toString().uppercase(Locale.ROOT)
            val newContent = SpannableString(contentUpper)
            // Each span is reattached at its original start and end offsets with flags 0.
            spans.forEach { span ->
                newContent.setSpan(span, getSpanStart(span), getSpanEnd(span), 0)
            }
            newContent
        }
        else -> throw IllegalArgumentException("String type not recognised")
    }
