package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.analytics.ScreenAnalytics

/**
 * Logs the SMS screen's actions.
 */
internal class SmsConfirmImpressionLogger(logger: AnalyticsLogger) : ScreenAnalytics(logger, "smsConfirm")
