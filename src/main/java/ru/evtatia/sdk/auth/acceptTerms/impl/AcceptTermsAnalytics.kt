/*
 * Holds the AnalyticsLogger passed in; caseIndex only steers which branch of init runs and is not
 * stored as a property.
 */
package ru.evtatia.sdk.auth.acceptTerms.impl

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger

class AcceptTermsAnalytics(analyticsLogger: AnalyticsLogger, caseIndex: Int) {

    val analyticsLogger: AnalyticsLogger

    // Every variant keeps the same logger.
    init {
        when (caseIndex) {
            1 -> this.analyticsLogger = analyticsLogger
            2 -> this.analyticsLogger = analyticsLogger
            else -> this.analyticsLogger = analyticsLogger
        }
    }
}
