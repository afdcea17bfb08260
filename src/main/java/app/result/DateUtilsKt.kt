/*
 * Date arithmetic and formatting helpers built on private unit-size functions. The plus functions
 * chain down one unit at a time to milliseconds, and formatVideoTime splits a millisecond count
 * into hours, minutes and seconds.
 */
package app.result

import android.content.Context
import com.draravel.secondscreen.R
import java.util.Date
import kotlin.math.abs

/**
 * Integer division drops the sub-second part: 1500 ms becomes 1000 ms, and -1500 ms becomes -1000
 * ms, because division rounds toward zero.
 */
fun Date.truncateToSeconds(): Date = Date(millisPerSecond() * (time / millisPerSecond()))

/**
 * Positive when this date is later than the argument, e.g. dates 2500 ms apart give 2.5.
 */
fun Date.secondsBetween(date: Date): Double {
    return (time - date.time).toDouble() / millisPerSecond()
}

fun Date.plusMillis(milliseconds: Long) = Date(time + milliseconds)
/**
 * Each unit converts down one step: plusDays(1) calls plusHours(24), then plusMinutes(1440),
 * plusSeconds(86400) and plusMillis(86400000).
 */
fun Date.plusSeconds(seconds: Int) = plusMillis(seconds * millisPerSecond())
fun Date.plusMinutes(minutes: Int) = plusSeconds(minutes * secondsPerMinute())
fun Date.plusHours(hours: Int) = plusMinutes(hours * minutesPerHour())
fun Date.plusDays(days: Int) = plusHours(days * hoursPerDay())

private fun hoursPerDay() = 24
private fun minutesPerHour() = 60
private fun secondsPerMinute() = 60
private fun secondsPerHour() = secondsPerMinute() * minutesPerHour()
private fun millisPerSecond() = 1000L

fun Long.formatVideoTime(context: Context): String {
    // Only whole seconds count; the millisecond remainder is dropped.
    val totalTime = (this / millisPerSecond()).toInt()
    val hour = totalTime / secondsPerHour()
    // Example: 3725000 ms gives totalTime 3725, hour 1, minutes 2, seconds 5.
    val minutes = totalTime / secondsPerMinute() % minutesPerHour()
    val seconds = totalTime % secondsPerMinute()

    // The hour is passed only when nonzero; otherwise the zero-hour format takes just minutes and
    // seconds.
    return if (hour != 0) {
        context.getString(
            R.string.screens_content_race_video_controls_video_time_format,
            hour,
            abs(minutes),
            abs(seconds)
        )
    } else {
        context.getString(
            R.string.screens_content_race_video_controls_video_time_format_zero_hour,
            minutes,
            abs(seconds)
        )
    }
}
