package ru.evtatia.sdk.auth.analytics

/**
 * The kit's analytics receiver is the same one the two-factor confirmation reports to.
 */
typealias AnalyticsLogger = ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
