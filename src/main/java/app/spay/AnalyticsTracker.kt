package app.spay

/** Records the sheet's analytics events. */
fun interface AnalyticsTracker {
    fun track(event: TypedAnalyticsEvent)
}

/** The biometric confirmation's events. */
enum class AnalyticsEventType { LC_FAIL_BIO_AUTH, LC_GOOD_BIO_AUTH }

/**
 * An event by its type, with the two numbers the compiled calls give it. [BiometricAuthCallback] imports it as
 * `AnalyticsEvent`, the name of the sheet's enum of screen events.
 */
data class TypedAnalyticsEvent(val type: AnalyticsEventType, val first: Int, val second: Int)
