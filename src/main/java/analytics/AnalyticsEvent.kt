/*
 * Event names for analytics trackers; each constant's title becomes the event name passed to the
 * string-keyed trackEvent.
 */
package analytics

enum class AnalyticsEvent(override val title: String) : TitledKey {
    FRAGMENT_SHOWING("fragmentShowing"),
    ONBOARDING_STAGE_REACHED("onboardingStageReached"),
    ONBOARDING_COMPLETE("onboardingComplete"),
    TAB_SELECTED("tabSelected"),
    ERROR_OCCURRED("errorOccurred"),
    QUEUE_FULLNESS_UPDATE("queueFullnessUpdate"),
    DATA_LATENCY_RECORDED("dataLatencyRecorded");
}
