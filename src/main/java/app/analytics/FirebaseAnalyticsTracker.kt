/*
 * Logs app analytics to Firebase Analytics and, between startSession and flush, also feeds request
 * latencies and queue fill levels into a VideoTraceRecorder performance trace. Raw events become
 * FirebaseAnalytics.logEvent calls, with their parameters as string extras in a Bundle. The
 * videoTrace field is the only mutable state: startSession creates a recorder, and flush stops its
 * trace and clears the field. While videoTrace is null, the latency and queue calls still log
 * their events but record no trace metrics.
 */
package app.analytics

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker.AnalyticsHelper
import analytics.TitledKey
import app.request.RequestTask
import base.BaseFragment
import analytics.ContentType
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsTracker(context: Context) : AnalyticsTracker {
    /**
     * Obtained once per tracker from the given context, and used for every logEvent call in this
     * class.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * Set only between startSession and flush, so metric calls reach it through safe calls and
     * skip it when no session is open.
     */
    private var videoTrace: VideoTraceRecorder? = null

    /**
     * A null map logs the event with an empty Bundle, and each entry, including one with a null
     * value, is stored as a string extra under its key.
     */
    override fun trackEvent(name: String, params: Map<String, String?>?) {
        firebaseAnalytics.logEvent(
            name,
            Bundle().also { bundle ->
                params?.forEach { param ->
                    bundle.putString(param.key, param.value)
                }
            })
    }

    override fun startSession() {
        // spin up vid.
        videoTrace = VideoTraceRecorder()
    }

    override fun endSession() {
        // do nothing.
    }

    /**
     * Logs an app_open event with no parameters and leaves the video trace untouched.
     */
    override fun reset() {
        // noinspection MissingPermission
        firebaseAnalytics.logEvent("app_open", null)
    }

    override fun flush() {
        // Stopping writes the collected metrics and ends the trace, and clearing the field makes a
        // second flush do nothing until startSession runs again.
        videoTrace?.apply {
            stopTrace()
            videoTrace = null
        }
    }

    override fun trackContent(id: String, contentType: ContentType) {
        firebaseAnalytics.logEvent(
            "select_content",
            Bundle().apply {
                putString("item_id", id)
                // The content type is sent as its title string.
                putString("content_type", contentType.title)
            })
    }

    override fun trackLatency(latency: Long) {
        // The recorder sees latencies only while a session is open, but the event below is logged
        // either way, with the value as a decimal string (250 becomes "250").
        videoTrace?.recordDataRequest(latency)
        trackEvent(
            AnalyticsEvent.DATA_LATENCY_RECORDED,
            mapOf(AnalyticsParam.DATA_FETCH_LATENCY to latency.toString())
        )
    }

    override fun trackQueueFullness(numItems: Int, queueSize: Int) {
        // numItems feeds the trace's queue average, and queueSize feeds its largest capacity.
        videoTrace?.recordQueue(numItems, queueSize)
        trackEvent(
            AnalyticsEvent.QUEUE_FULLNESS_UPDATE,
            mapOf(
                AnalyticsParam.ITEMS_IN_QUEUE to numItems.toString(),
                AnalyticsParam.QUEUE_SIZE to queueSize.toString()
            )
        )
    }

    // The managed events go through the shared helpers, ending in trackEvent(name, params) above.
    override fun <T : TitledKey> mapParameters(parameters: Map<T, String?>?): Map<String, String?> =
        AnalyticsHelper.mapParameters(this, parameters)

    override fun <RequestType, ResponseType> trackRequestError(
        error: Throwable,
        request: RequestTask<RequestType, ResponseType>
    ) = AnalyticsHelper.trackRequestError(this, error, request)

    override fun trackFragment(fragment: BaseFragment) = AnalyticsHelper.trackFragment(this, fragment)

    override fun trackTab(tab: String) = AnalyticsHelper.trackTab(this, tab)

    override fun trackEvent(event: AnalyticsEvent, parameters: Map<AnalyticsParam, String?>?) =
        AnalyticsHelper.trackEvent(this, event, parameters)

    override fun trackError(error: Throwable, description: String) =
        AnalyticsHelper.trackError(this, error, description)
}
