package ru.evtatia.sdk.two_fa.emailConfirm.impl

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.analytics.ScreenAnalytics

/**
 * Logs the email screen's actions.
 */
internal class EmailConfirmAnalytics(logger: AnalyticsLogger) : ScreenAnalytics(logger, "emailConfirm")
