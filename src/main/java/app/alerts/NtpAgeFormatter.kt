/*
 * Formats an alert's age as one compact unit, measured against a network time source rather than
 * the device clock.
 */
package app.alerts

import networktime.TimeProvider
import org.joda.time.DateTime

class NtpAgeFormatter(private val ntpController: TimeProvider) : AlertAgeFormatter {

    override fun format(created: DateTime): String {
        val now = DateTime(ntpController.now())
        val diff = now.minus(created.millis).millis
        val dayMillis = 86400000
        val hourMillis = 3600000
        val minuteMillis = 60000

        val days = diff / dayMillis
        val hours = diff / hourMillis
        val minutes = diff / minuteMillis
        val seconds = diff / 1000

        // Picks the largest whole unit by truncating division: a diff of 7,200,000 ms gives 0 days
        // and 2 hours, so "2h".
        return when {
            days >= 1 -> "${days}d"
            hours >= 1 -> "${hours}h"
            minutes >= 1 -> "${minutes}m"
            else -> "${seconds}s"
        }
    }
}
