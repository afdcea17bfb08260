/*
 * Declares the contract for turning an alert's creation time into display text.
 */
package app.alerts

import org.joda.time.DateTime

interface AlertAgeFormatter {
    fun format(created: DateTime): String
}
