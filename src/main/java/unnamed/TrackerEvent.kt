package unnamed

/** Events sent through AnalyticsTracker.trackEvent (sent under their lower-case names). */
enum class TrackerEvent {
    HOME_SUGGESTION_CLICK
}
