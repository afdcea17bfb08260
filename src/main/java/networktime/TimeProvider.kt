/*
 * Declares a resettable clock and a request task that produces the current date.
 */
package networktime

import app.request.RequestTask
import app.tracking.Resettable
import java.util.Date

interface TimeProvider: Resettable {
    fun now(): Date
    fun getNowSource(): RequestTask<Void?, Date>
}
