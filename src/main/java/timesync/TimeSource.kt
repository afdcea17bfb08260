package timesync

/**
 * Hands the race time of the current source on to every sink added.
 */
interface TimeSource {
    fun addTimeSink(sink: TimeSink)

    /** Takes the time from [source] from now on; the previous source is let go. Null stops the time. */
    fun setTimeSource(source: TimeSinkHolder?)
}
