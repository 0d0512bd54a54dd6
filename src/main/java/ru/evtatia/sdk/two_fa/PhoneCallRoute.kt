/*
 * Shows the phone call destination. It reads the next session type from the typed route, wraps the
 * optional logger in call analytics, and passes config, dependencies and time source to
 * PhoneCallScreen. Success and close go straight back to the caller. A resend instead navigates
 * forward to SMS confirmation with the shared phone list.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.api.core.CoreTimeSource
import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallAnalytics
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallViewModel
import ru.evtatia.sdk.two_fa.phoneCall.presentation.PhoneCallScreen
import ru.evtatia.sdk.two_fa.domain.SessionType

internal class PhoneCallRoute(
    val config: Config,
    val phoneCallDeps: PhoneCallViewModel?,
    val authApi: CoreTimeSource,
    val analyticsLogger: AnalyticsLogger?,
    val onSuccess: () -> Unit,
    val onClose: () -> Unit,
    val phoneNumbers: MutableList<String>,
    val navController: NavController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Decodes this entry's arguments into Route.PhoneCall, so the type argument must match the
        // route this destination was registered under.
        val route = backStackEntry.toRoute<Route.PhoneCall>()
        // Handed to the screen unchanged. Resending navigates with whatever session type the
        // screen passes back, not with this value.
        val nextSessionType = route.nextSessionType
        // Null when no logger was supplied, and then the screen logs nothing.
        val phoneCallAnalytics = analyticsLogger?.let { PhoneCallAnalytics(it) }
        // Keyed on the callback itself. A new callback from the caller replaces the remembered
        // one, and an equal one keeps the stored lambda.
        val onSuccess = remember(onSuccess) { onSuccess }
        val onClose = remember(onClose) { onClose }
        // Resending switches to SMS confirmation. It pushes SmsConfirm with the next session type,
        // whose session that screen starts, and the shared phone list. Keyed on both captured
        // values, so a new list or controller gives a new lambda.
        val onResendCall = remember(phoneNumbers, navController) {
            { sessionType: SessionType ->
                navController.navigate(
                    Route.SmsConfirm(
                        nextSessionType = sessionType,
                        phoneNumbers = phoneNumbers
                    )
                )
            }
        }
        // The two callbacks end the flow, while onResendCall keeps it inside this graph.
        PhoneCallScreen(
            config = config,
            phoneCallDeps = phoneCallDeps,
            authApi = authApi,
            nextSessionType = nextSessionType,
            phoneCallAnalytics = phoneCallAnalytics,
            onSuccess = onSuccess,
            onClose = onClose,
            onResendCall = onResendCall
        )
    }
}
