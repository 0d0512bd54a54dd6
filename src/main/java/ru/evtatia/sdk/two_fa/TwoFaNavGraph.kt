/*
 * Registers all five confirmation destinations on a NavGraphBuilder. One instance holds every
 * dependency and callback. For each typed route it builds the matching route object when that
 * destination composes, then invokes it with the animation scope and back stack entry.
 * Destinations reach each other only through the shared controller. The success and close
 * callbacks are the same pair everywhere, so any screen can end the flow.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import ru.evtatia.sdk.auth.api.core.CoreTimeSource
import ru.evtatia.sdk.auth.router.account.EntryPointRoute
import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmRepository
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointViewModel2
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallViewModel
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmViewModel2

/**
 * Being a (NavGraphBuilder) -> Unit, an instance can be passed directly as a NavHost builder.
 */
internal class TwoFaNavGraph(
    val config: Config,
    val entryPointDeps: EntryPointViewModel2?,
    val authApi: CoreTimeSource,
    val phoneNumbers: MutableList<String>,
    val navController: NavController,
    val onConfirmSuccess: () -> Unit,
    val onConfirmClosed: () -> Unit,
    val smsConfirmDeps: SmsConfirmViewModel2?,
    val analyticsLogger: AnalyticsLogger?,
    val emailConfirmDeps: EmailConfirmRepository?,
    val phoneCallDeps: PhoneCallViewModel?
): (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // A route object is created each time the destination composes. It is then invoked with
        // this AnimatedVisibilityScope and the back stack entry it.
        builder.composable<Route.EntryPoint> {
            EntryPointRoute(
                config,
                entryPointDeps,
                authApi,
                phoneNumbers,
                navController,
                onConfirmSuccess,
                onConfirmClosed
            )(this, it)
        }
        // Arguments are positional, so their order must match SmsConfirmRoute's constructor. Here
        // the close callback comes before the success callback.
        builder.composable<Route.SmsConfirm> {
            SmsConfirmRoute(
                config,
                smsConfirmDeps,
                authApi,
                analyticsLogger,
                onConfirmClosed,
                onConfirmSuccess,
                navController
            )(this, it)
        }
        builder.composable<Route.EmailConfirm> {
            EmailConfirmRoute(
                analyticsLogger = analyticsLogger,
                config = config,
                emailConfirmDeps = emailConfirmDeps,
                authApi = authApi,
                navController = navController,
                onConfirmSuccess = onConfirmSuccess,
                onConfirmClosed = onConfirmClosed
            )(this, it)
        }
        // The graph-wide success and close callbacks are mapped onto this route's differently
        // named onSuccess and onClose parameters.
        builder.composable<Route.PhoneCall> {
            PhoneCallRoute(
                config = config,
                phoneCallDeps = phoneCallDeps,
                authApi = authApi,
                analyticsLogger = analyticsLogger,
                onSuccess = onConfirmSuccess,
                onClose = onConfirmClosed,
                phoneNumbers = phoneNumbers,
                navController = navController
            )(this, it)
        }
        // Only the help destination overrides transitions. It slides up when opened and down when
        // popped. Its exit and pop-enter fall back to the host's defaults, as every other
        // destination's transitions do.
        builder.composable<Route.ConfirmationHelp>(
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up) },
            popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down) }
        ) {
            ConfirmationHelpRoute(config, navController)(this, it)
        }
    }
}
