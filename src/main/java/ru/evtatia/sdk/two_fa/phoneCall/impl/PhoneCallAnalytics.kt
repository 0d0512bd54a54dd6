package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.analytics.ScreenAnalytics

/**
 * Logs the phone call screen's actions.
 */
internal class PhoneCallAnalytics(logger: AnalyticsLogger) : ScreenAnalytics(logger, "phoneCall")
