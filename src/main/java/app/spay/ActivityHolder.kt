package app.spay

/** An analytics event by its reported name ([AnalyticsEvent]). */
interface ActivityHolder {
    fun getEventName(): String
}
