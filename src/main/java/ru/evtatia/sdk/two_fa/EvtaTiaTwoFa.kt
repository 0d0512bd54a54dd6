package ru.evtatia.sdk.two_fa

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger

/**
 * What the host app sets once for every two-factor confirmation.
 */
object EvtaTiaTwoFa {
    var twoFaAnalyticsLogger: AnalyticsLogger? = null
}
