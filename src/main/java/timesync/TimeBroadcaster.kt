package timesync

import java.util.Date

/**
 * The app's [TimeSource]: it is the sink of the current source and passes each time on to all its
 * sinks, in the order they were added.
 */
class TimeBroadcaster : TimeSource, TimeSink {
    private val sinks = mutableListOf<TimeSink>()
    private var source: TimeSinkHolder? = null

    override fun addTimeSink(sink: TimeSink) {
        if (sink !in sinks) sinks.add(sink)
    }

    override fun setTimeSource(source: TimeSinkHolder?) {
        this.source?.takeIf { it.timeSink === this }?.timeSink = null
        this.source = source
        source?.timeSink = this
    }

    override fun onTime(time: Date) {
        sinks.toList().forEach { it.onTime(time) }
    }
}
