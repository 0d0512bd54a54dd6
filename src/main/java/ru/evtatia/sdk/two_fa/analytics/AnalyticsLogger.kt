package ru.evtatia.sdk.two_fa.analytics

/**
 * Receives the confirmation's analytics events from the host app's side.
 */
fun interface AnalyticsLogger {
    fun onNewEvent(name: String, params: Map<String, String>)
}
