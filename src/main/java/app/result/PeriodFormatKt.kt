/*
 * Zero-pads one Period field: 5 minutes gives "05", or "06" with roundUp.
 */
package app.result

import org.joda.time.DurationFieldType
import org.joda.time.Period

fun Period.formatPeriodField(
    field: DurationFieldType,
    digits: Int = 2,
    roundUp: Boolean = false
): String =
    (if (roundUp) get(field) + 1 else get(field)).toString().padStart(digits, '0')
