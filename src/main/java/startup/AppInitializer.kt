package startup

import android.app.Application
import org.joda.time.DateTimeZone
import java.util.TimeZone

/**
 * The work the app does before Koin starts: Joda, which times every race, follows the device's
 * time zone.
 */
object AppInitializer {

    fun init(application: Application) {
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
    }
}
