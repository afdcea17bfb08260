/*
 * Fans analytics calls out to a list of trackers in list order. Raw calls such as string events,
 * latency, sessions, flush, reset, content and queue fullness go to every child unchanged. Managed
 * calls go through AnalyticsHelper on this object instead, so they become one string-keyed event
 * here and each child only receives that event, never its own trackTab, trackError or similar.
 */
package analytics

import app.request.RequestTask
import base.BaseFragment

class CompositeAnalyticsTracker(analyticsInstances: List<AnalyticsTracker>) :
    AnalyticsTracker {
    /**
     * Held as given; its order decides call order, and an exception thrown by one child stops
     * forwarding to the children after it.
     */
    private val trackers = analyticsInstances

    override fun trackEvent(name: String, parameters: Map<String, String?>?) {
        trackers.forEach { it.trackEvent(name, parameters) }
    }

    override fun trackLatency(latency: Long) {
        trackers.forEach { it.trackLatency(latency) }
    }

    override fun <T : TitledKey> mapParameters(parameters: Map<T, String?>?): Map<String, String?> {
        return AnalyticsTracker.AnalyticsHelper.mapParameters(this, parameters)
    }

    override fun flush() {
        trackers.forEach { it.flush() }
    }

    override fun <RequestType, ResponseType> trackRequestError(
        error: Throwable,
        request: RequestTask<RequestType, ResponseType>
    ) {
        AnalyticsTracker.AnalyticsHelper.trackRequestError(this, error, request)
    }

    override fun startSession() {
        trackers.forEach { it.startSession() }
    }

    override fun endSession() {
        trackers.forEach { it.endSession() }
    }

    override fun reset() {
        trackers.forEach { it.reset() }
    }

    /**
     * Ends in this class's trackEvent(name, parameters), so a child's own trackFragment is never
     * called.
     */
    override fun trackFragment(fragment: BaseFragment) {
        AnalyticsTracker.AnalyticsHelper.trackFragment(this, fragment)
    }

    override fun trackTab(tab: String) {
        AnalyticsTracker.AnalyticsHelper.trackTab(this, tab)
    }

    override fun trackEvent(event: AnalyticsEvent, parameters: Map<AnalyticsParam, String?>?) {
        // Keys are mapped to titles once here, and the same resulting map is passed to every
        // child.
        AnalyticsTracker.AnalyticsHelper.trackEvent(this, event, parameters)
    }

    override fun trackContent(id: String, contentType: ContentType) {
        trackers.forEach { it.trackContent(id, contentType) }
    }

    override fun trackQueueFullness(itemsInQueue: Int, queueSize: Int) {
        trackers.forEach { it.trackQueueFullness(itemsInQueue, queueSize) }
    }

    override fun trackError(error: Throwable, description: String) {
        AnalyticsTracker.AnalyticsHelper.trackError(this, error, description)
    }
}
