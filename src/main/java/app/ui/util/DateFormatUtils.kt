/*
 * Formats Joda and java.time values alike as zero-padded dd/MM/yyyy; java.time throws if the
 * TemporalAccessor lacks year, month or day.
 */
package app.ui.util

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

fun DateTime.formatJodaDate(): String {
    val formatter = DateTimeFormat.forPattern("dd/MM/yyyy")
    return formatter.print(this)
}

fun TemporalAccessor.formatDate(): String {
    val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
    return formatter.format(this)
}
