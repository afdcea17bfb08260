/*
 * Moshi adapter that reads and writes Joda DateTime values as ISO 8601 strings, parsing through
 * the shared parser and printing with a full ISO date-time pattern.
 */
package app.season

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat as DateTimeFormats

class DateTimeAdapter : JsonAdapter<DateTime>() {

    companion object {
        /**
         * withOffsetParsed gives the result the offset written in the input instead of converting
         * it to the default zone.
         */
        val parser: DateTimeFormatter = DateTimeFormats.dateTimeParser().withOffsetParsed()
        private val printer: DateTimeFormatter = DateTimeFormats.dateTime()
    }

    override fun fromJson(reader: JsonReader): DateTime? {
        return parser.parseDateTime(reader.nextString())
    }

    override fun toJson(writer: JsonWriter, time: DateTime?) {
        writer.value(printer.print(time))
    }
}
