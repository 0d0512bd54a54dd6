package app.spay

/** Where the SDK's analytics events go. */
interface AnalyticsTracker
