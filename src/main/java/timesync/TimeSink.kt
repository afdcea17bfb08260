package timesync

import java.util.Date

/**
 * Receives the race time, e.g. the moment of the race that the video is showing.
 */
interface TimeSink {
    fun onTime(time: Date)
}
