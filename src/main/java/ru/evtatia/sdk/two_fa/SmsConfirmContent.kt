/*
 * Builds the destination content lambda for the SMS confirmation screen. Configuration, factory
 * and auth API pass straight through, and navigation events are routed to the navigator's
 * onRouteEvent.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.evtatia.sdk.auth.api.core.CoreTimeSource
import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmFactory
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmImpressionLogger
import ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui.SmsConfirmScreen

internal fun smsConfirmContent(
    config: Config,
    smsConfirmFactory: SmsConfirmFactory,
    authApi: CoreTimeSource,
    analyticsLogger: AnalyticsLogger?,
    onClose: () -> Unit,
    onNext: () -> Unit,
    navigator: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SmsConfirmScreen(
        config = config,
        smsConfirmFactory = smsConfirmFactory,
        authApi = authApi,
        impressionLogger = analyticsLogger?.let {
            // Impression logging is null when no analytics logger is given; otherwise a new
            // wrapper is created each time this content composes.
            SmsConfirmImpressionLogger(it)
        },
        onClose = { onClose() },
        onNext = { onNext() },
        onEvent = navigator::onRouteEvent,
    )
}
