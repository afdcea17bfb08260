package timesync

/**
 * Something that tells the race time (a video controller) to the sink it holds.
 */
interface TimeSinkHolder {
    var timeSink: TimeSink?
}
