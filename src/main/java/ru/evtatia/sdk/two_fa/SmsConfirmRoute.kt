package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.api.core.CoreTimeSource
import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmFactory
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmViewModel
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmViewModel2

/**
 * SMS confirmation destination: draws the content that smsConfirmContent builds.
 */
internal class SmsConfirmRoute(
    val config: Config,
    val smsConfirmDeps: SmsConfirmViewModel2?,
    val authApi: CoreTimeSource,
    val analyticsLogger: AnalyticsLogger?,
    val onClose: () -> Unit,
    val onNext: () -> Unit,
    val navController: NavController
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, backStackEntry: NavBackStackEntry) {
        val content = smsConfirmContent(
            config,
            // The session is of the type the route names (a phone call's next one, or SMS).
            SmsConfirmFactory(SmsConfirmViewModel(requireNotNull(smsConfirmDeps).api, backStackEntry.toRoute<Route.SmsConfirm>().nextSessionType)),
            authApi,
            analyticsLogger,
            onClose,
            onNext,
            navController as NavHostController
        )
        content(scope as AnimatedContentScope, backStackEntry)
    }
}

/**
 * Opens the route that a screen asks for.
 */
internal fun NavHostController.onRouteEvent(route: Route) {
    navigate(route)
}
