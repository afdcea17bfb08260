/*
 * Turns race data values into styled text by unit type: each unit picks a string resource and
 * format arguments, which the StyledTextFormatter from Koin renders. Signed angle units pick a
 * resource by the value's sign and pass its magnitude; time units split seconds into minutes and
 * zero-padded seconds, and delta units add an explicit sign.
 */
package app.stream

import android.text.SpannedString
import kotlin.math.truncate
import app.spans.StyledTextFormatter
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import org.koin.core.component.get
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.round

/**
 * Builds a printf pattern such as %05.2f (decimals 2, width 5, zeroPad true), so 3.14159 prints as
 * 03.14; width 0 omits the width. String.format uses the default locale, so the decimal separator
 * can be a comma.
 */
private fun Double.formatNumber(
    decimals: Int,
    width: Int = 0,
    zeroPad: Boolean = false
): String {
    val zeroPrefix = if (zeroPad) "0" else ""
    val widthS = if (width > 0) width.toString() else ""
    val format = "%$zeroPrefix$widthS.${decimals}f"
    return format.format(this)
}

fun RaceDataType.Units.formatUnitValue(value: Double, precision: Int): SpannedString {
    // roundTo is the step for precision digits: precision 1 gives 0.1, so 83.47 becomes about
    // 83.5. kotlin.math.round sends ties to the even integer. Only SECONDS, TIME_DELTA and DELTA
    // read rounded; other units format value directly.
    val roundTo = 1 * 10.0.pow(-precision.toDouble())
    val rounded = round(value / roundTo) * roundTo

    val formatter: StyledTextFormatter = get()
    val resId: Int
    val args: Array<out Any>
    when (this) {
        // Degrees
        RaceDataType.Units.DEGREES -> {
            resId = R.string.screens_content_race_race_viewing_data_units_degrees_format
            args = arrayOf(value.formatNumber(precision))
        }
        // Degrees port/starboard
        RaceDataType.Units.DEGREES_PORT_STARBOARD -> when {
            // Positive values use the port resource, negative the starboard one and zero the
            // neutral one; all three receive the magnitude.
            value > 0.0 -> {
                resId = R.string.screens_content_race_race_viewing_data_units_degrees_port_starboard_port_format
                args = arrayOf(abs(value).formatNumber(precision))
            }
            value < 0.0 -> {
                resId = R.string.screens_content_race_race_viewing_data_units_degrees_port_starboard_starboard_format
                args = arrayOf(abs(value).formatNumber(precision))
            }
            else -> {
                resId = R.string.screens_content_race_race_viewing_data_units_degrees_port_starboard_format
                args = arrayOf(abs(value).formatNumber(precision))
            }
        }
        // Degrees anticlockwise
        RaceDataType.Units.DEGREES_ANTI_CLOCKWISE -> when {
            // Same sign split as the port/starboard case, using the anticlockwise positive,
            // negative and neutral resources.
            value > 0.0 -> {
                resId = R.string.screens_content_race_race_viewing_data_units_degrees_anticlockwise_positive_format
                args = arrayOf(abs(value).formatNumber(precision))
            }
            value < 0.0 -> {
                resId = R.string.screens_content_race_race_viewing_data_units_degrees_anticlockwise_negative_format
                args = arrayOf(abs(value).formatNumber(precision))
            }
            else -> {
                resId = R.string.screens_content_race_race_viewing_data_units_degrees_anticlockwise_format
                args = arrayOf(abs(value).formatNumber(precision))
            }
        }
        // Knots (speed)
        RaceDataType.Units.KNOTS -> {
            resId = R.string.screens_content_race_race_viewing_data_units_knots_format
            args = arrayOf(value.formatNumber(precision))
        }
        // Meters (distance)
        RaceDataType.Units.METERS -> {
            resId = R.string.screens_content_race_race_viewing_data_units_metres_format
            args = arrayOf(value.formatNumber(precision))
        }
        // Meters per second
        RaceDataType.Units.METERS_PER_SECOND -> {
            resId = R.string.screens_content_race_race_viewing_data_units_meters_per_second_format
            args = arrayOf(value.formatNumber(precision))
        }
        // Kilometers/hour (speed)
        RaceDataType.Units.KILOMETERS_PER_HOUR -> {
            resId = R.string.screens_content_race_race_viewing_data_units_kilometers_per_hour_format
            args = arrayOf(value.formatNumber(precision))
        }
        // Seconds (time duration)
        RaceDataType.Units.SECONDS -> {
            // Splitting the rounded value avoids a seconds field of 60: 59.96 at precision 1
            // rounds to 60.0, giving 1 minute and 0.0 seconds. For -75.3, sign is -, minutes
            // truncate to -1 and seconds are abs(-75.3 + 60) = 15.3.
            val sign = if (rounded < 0.0) "-" else ""
            val timeMinutes = truncate(rounded / 60.0)
            val timeSeconds = abs(rounded - (timeMinutes * 60.0))
            resId = R.string.screens_content_race_race_viewing_data_units_seconds_format
            // Seconds width is precision + 3 (two digits, the point, the decimals) or 2 with no
            // decimals, zero-padded, so 5.3 at precision 1 prints as 05.3.
            args = arrayOf(
                sign,
                abs(timeMinutes.toInt()),
                timeSeconds.formatNumber(precision, if (precision > 0) precision + 3 else 2, true)
            )
        }
        // Percent
        RaceDataType.Units.PERCENT -> {
            resId = R.string.screens_content_race_race_viewing_data_units_percent_format
            args = arrayOf(value.formatNumber(precision))
        }
        // None
        RaceDataType.Units.NONE -> {
            resId = R.string.screens_content_race_race_viewing_data_units_none_format
            args = arrayOf(value.formatNumber(precision))
        }
        // Time Delta
        RaceDataType.Units.TIME_DELTA -> {
            // The sign is always shown, with + for zero. For small negatives truncate gives -0.0,
            // which still equals 0.0 in this primitive comparison, so the short form is chosen.
            val sign = if (rounded < 0.0) "-" else "+"
            val timeMinutes = truncate(rounded / 60.0)
            val timeSeconds = abs(rounded - (timeMinutes * 60.0))
            if (timeMinutes == 0.0) {
                // The short form prints abs(value) unrounded with one extra decimal; e.g. -12.34
                // at precision 1 gives - and 12.34.
                resId = R.string.screens_content_race_race_viewing_data_units_time_delta_format_short
                args = arrayOf(
                    sign,
                    abs(value).formatNumber(precision + 1)
                )
            } else {
                // E.g. rounded 125.0 at precision 0 gives +, 2 and 05.
                resId = R.string.screens_content_race_race_viewing_data_units_time_delta_format_long
                args = arrayOf(
                    sign,
                    abs(timeMinutes.toInt()),
                    timeSeconds.formatNumber(precision, if (precision > 0) precision + 3 else 2, true)
                )
            }
        }
        // Delta
        RaceDataType.Units.DELTA -> {
            // The sign comes from rounded, so -0.04 at precision 1 rounds to -0.0, which is not
            // below zero and gets +, while the magnitude prints as 0.0.
            val sign = if (rounded < 0.0) "-" else "+"
            resId = R.string.screens_content_race_race_viewing_data_units_delta_format
            args = arrayOf(sign, abs(value).formatNumber(precision))
        }
        // Unknown
        RaceDataType.Units.UNKNOWN -> {
            // Uses the no-data resource and still passes the formatted value as its argument.
            resId = R.string.screens_content_race_race_viewing_data_no_data_text
            args = arrayOf(value.formatNumber(precision))
        }
        else -> throw NoWhenBranchMatchedException()
    }
    // Args are spread into the vararg, so each resource's placeholders must match its branch's
    // argument count and types, e.g. three for SECONDS.
    return formatter.formatStyled(resId, *args)
}
