/*
 * Builds a date-range label for a race event from two Joda DateTime values, using day and month
 * patterns and format strings read from string resources. The Application comes from Koin, and
 * both formatters are built when the object is first touched, so Koin must already be started by
 * then.
 */
package app.home

import android.app.Application
import com.draravel.secondscreen.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.koin.core.component.KoinComponent

/** Formats the date range of a race event */

object DateRangeFormatter : KoinComponent {
    private val application by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<Application>() }

    private val monthFormatter: DateTimeFormatter =
        DateTimeFormat.forPattern(application.getString(R.string.screens_content_race_event_date_month_format))
    private val dayFormatter: DateTimeFormatter =
        DateTimeFormat.forPattern(application.getString(R.string.screens_content_race_event_date_day_format))

    @JvmStatic
    fun formatDateRange(startTime: DateTime, endTime: DateTime): String {
        val startDay = startTime.toString(dayFormatter)
        val startMonth = startTime.toString(monthFormatter)
        val endDay = endTime.toString(dayFormatter)
        val endMonth = endTime.toString(monthFormatter)

        // The formatted month texts are compared. If they match, the same-month string gets
        // (startDay, endDay, startMonth); otherwise it gets all four parts.
        return if (startMonth == endMonth) {
            application.resources.getString(R.string.screens_content_race_racelist_date_same_month_format, startDay, endDay, startMonth)
        } else {
            application.resources.getString(
                R.string.screens_content_race_racelist_date_different_months_format,
                startDay,
                startMonth,
                endDay,
                endMonth
            )
        }
    }
}
