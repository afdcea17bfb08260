package timesync

import android.os.Handler
import android.os.Looper
import networktime.TimeProvider
import java.util.Date

/**
 * Tells [timeSink] the current time shifted by [offsetMillis] every [periodMillis] on the main
 * thread, from [start] until [stop]; used when no video tells the race time.
 */
class PeriodicTimeUpdater(
    private val periodMillis: Long,
    private val offsetMillis: Long,
    private val timeProvider: TimeProvider,
) {
    var timeSink: TimeSink? = null

    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            timeSink?.onTime(Date(timeProvider.now().time + offsetMillis))
            handler.postDelayed(this, periodMillis)
        }
    }

    fun start() {
        stop()
        handler.post(tick)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
