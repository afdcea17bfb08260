/*
 * Collects data request latencies and queue fill samples into one Firebase Performance trace named
 * video_trace, which starts as soon as the recorder is constructed. recordDataRequest and
 * recordQueue only update in-memory RunningStats. The trace gets nothing until stopTrace writes
 * the metrics and stops it, so each recorder covers a single session.
 */
package app.analytics

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import kotlin.math.max

class VideoTraceRecorder {

    /**
     * Created lazily, but init touches it right away, so the trace exists and runs from
     * construction.
     */
    private val trace: Trace by lazy {
        FirebasePerformance.getInstance().newTrace(TRACE_NAME)
    }

    private val dataRequestStats = RunningStats()

    private val queueStats = RunningStats()
    private var maxQueueSize = 0

    init {
        trace.start()
    }

    fun stopTrace() {
        // Request metrics are written only when at least one latency was recorded, which also
        // keeps getAverage from dividing by zero.
        if (dataRequestStats.sampleCount > 0) {
            trace.apply {
                putMetric(DATA_REQUEST_AVG_MILLIS, dataRequestStats.getAverage())
                putMetric(DATA_REQUEST_TOTAL, dataRequestStats.totalValue)
                putMetric(DATA_REQUEST_MAX_MILLIS, dataRequestStats.maxValue)
            }
        }

        if (queueStats.sampleCount > 0) {
            trace.apply {
                putMetric(DATA_QUEUE_AVG_COUNT, queueStats.getAverage())
            }
        }

        // Capacity is written even with no queue samples, as 0 in that case.
        trace.apply {
            putMetric(DATA_QUEUE_CAPACITY, maxQueueSize.toLong())
        }

        trace.stop()
    }

    fun recordDataRequest(latency: Long) {
        dataRequestStats.add(latency)
    }

    fun recordQueue(size: Int, capacity: Int) {
        queueStats.add(size.toLong())
        // Keeps the largest capacity reported, so reports of 10 and then 8 leave 10.
        maxQueueSize = max(maxQueueSize, capacity)
    }

    companion object {
        private const val TRACE_NAME = "video_trace"
        private const val DATA_REQUEST_AVG_MILLIS = "data_request_average_milliseconds"
        private const val DATA_REQUEST_TOTAL = "data_request_total"
        private const val DATA_REQUEST_MAX_MILLIS = "data_request_max_milliseconds"
        private const val DATA_QUEUE_AVG_COUNT = "data_queue_items_average_count"
        private const val DATA_QUEUE_CAPACITY = "data_queue_capacity_items"
    }

}
