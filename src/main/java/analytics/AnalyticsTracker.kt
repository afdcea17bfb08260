/*
 * Defines the contract every analytics backend implements, plus AnalyticsHelper, whose shared
 * functions turn typed events into raw ones. Managed calls such as trackTab, trackFragment and
 * trackError build an AnalyticsEvent with AnalyticsParam values and call the tracker's enum-keyed
 * trackEvent. The helper's trackEvent then maps keys to titles and calls the string-keyed
 * trackEvent, where an implementation finally records the event.
 */
package analytics

import app.request.RequestTask
import base.BaseFragment

interface AnalyticsTracker {
    fun trackEvent(name: String, parameters: Map<String, String?>?)
    fun trackLatency(latency: Long)
    fun <T : TitledKey> mapParameters(parameters: Map<T, String?>?): Map<String, String?>
    fun flush()

    fun <RequestType, ResponseType> trackRequestError(
        error: Throwable,
        request: RequestTask<RequestType, ResponseType>
    )

    fun startSession()
    fun endSession()
    fun reset()

    // managed events

    fun trackFragment(fragment: BaseFragment)
    fun trackTab(tab: String)
    fun trackEvent(event: AnalyticsEvent, parameters: Map<AnalyticsParam, String?>?)
    fun trackContent(id: String, contentType: ContentType)
    fun trackQueueFullness(itemsInQueue: Int, queueSize: Int)
    fun trackError(error: Throwable, description: String)

    object AnalyticsHelper {

        fun <T : TitledKey> mapParameters(
            tracker: AnalyticsTracker,
            mapping: Map<T, String?>?
        ): Map<String, String?> {
            // A null map yields an empty map, not null; if two keys share a title, the entry met
            // last overwrites the earlier one.
            return mapping?.mapKeys { (key, _) -> key.title } ?: mapOf()
        }

        fun trackError(tracker: AnalyticsTracker, error: Throwable, description: String) {
            // localizedMessage can be null, so the ERROR value may be null, which the parameter
            // map type allows.
            tracker.trackEvent(
                event = AnalyticsEvent.ERROR_OCCURRED,
                parameters = mapOf(
                    AnalyticsParam.ERROR to error.localizedMessage,
                    AnalyticsParam.ERROR_DESCRIPTION to description
                )
            )
        }

        fun <RequestType, ResponseType> trackRequestError(
            tracker: AnalyticsTracker,
            error: Throwable,
            request: RequestTask<RequestType, ResponseType>
        ) {
            // canonicalName is null for anonymous and local classes, so errors from such requests
            // are not tracked at all; otherwise the request's class name becomes the error
            // description.
            request.javaClass.canonicalName?.let { canonicalName ->
                tracker.trackError(
                    error,
                    canonicalName
                )
            }
        }

        fun trackFragment(tracker: AnalyticsTracker, fragment: BaseFragment) {
            tracker.trackEvent(AnalyticsEvent.FRAGMENT_SHOWING,
                mapOf(AnalyticsParam.ID to fragment.tagName))
        }

        fun trackEvent(
            tracker: AnalyticsTracker,
            event: AnalyticsEvent,
            parameters: Map<AnalyticsParam, String?>?
        ) {
            // Uses the tracker's own mapParameters rather than the helper's, so an implementation
            // can change how keys are rendered; e.g. TAB_SELECTED with ID to "home" arrives as
            // ("tabSelected", {"id": "home"}).
            tracker.trackEvent(event.title, tracker.mapParameters(parameters))
        }

        fun trackTab(tracker: AnalyticsTracker, id: String) {
            tracker.trackEvent(AnalyticsEvent.TAB_SELECTED,
                mapOf(AnalyticsParam.ID to id))
        }
    }
}
