/*
 * Shows the email confirmation destination. It builds optional analytics from the logger, passes
 * the caller's success and close callbacks straight through, and gives the screen a handler that
 * opens the help route for a session type.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import ru.evtatia.sdk.auth.api.core.CoreTimeSource
import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmAnalytics
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmRepository
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmScreen

internal class EmailConfirmRoute(
    val analyticsLogger: AnalyticsLogger?,
    val config: Config,
    val emailConfirmDeps: EmailConfirmRepository?,
    val authApi: CoreTimeSource,
    val navController: NavController,
    val onConfirmSuccess: () -> Unit,
    val onConfirmClosed: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Built again on each recomposition. With no logger it is null, and the screen gets no
        // analytics.
        val emailConfirmAnalytics = analyticsLogger?.let { EmailConfirmAnalytics(it) }
        // Pushes ConfirmationHelp carrying the session type, which ConfirmationHelpRoute reads
        // back from its typed route.
        val routeHandler = remember(navController) {
            { sessionType: SessionType -> navController.navigate(Route.ConfirmationHelp(sessionType)) }
        }
        // Keyed on the callback itself, so a new callback from the caller replaces the remembered
        // one.
        val onConfirmSuccess = remember(onConfirmSuccess) { onConfirmSuccess }
        val onConfirmClosed = remember(onConfirmClosed) { onConfirmClosed }
        EmailConfirmScreen(
            config = config,
            emailConfirmDeps = emailConfirmDeps,
            authApi = authApi,
            emailConfirmAnalytics = emailConfirmAnalytics,
            routeHandler = routeHandler,
            onConfirmSuccess = onConfirmSuccess,
            onConfirmClosed = onConfirmClosed
        )
    }
}
