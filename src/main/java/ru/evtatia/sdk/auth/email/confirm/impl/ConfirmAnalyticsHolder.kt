/*
 * Wraps one AnalyticsLogger in a read-only property, adding no behavior.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger

internal class ConfirmAnalyticsHolder(val analyticsLogger: AnalyticsLogger)
