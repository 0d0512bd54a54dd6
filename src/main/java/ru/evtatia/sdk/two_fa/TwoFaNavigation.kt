/*
 * Hosts the two-step confirmation flow. It creates one navigation controller and one mutable phone
 * number list for the lifetime of this composable, then starts a NavHost at the entry point. It
 * builds the graph from TwoFaNavGraph with every dependency it was given. Any change to an input
 * produces a new graph builder.
 */
@file:JvmName("TwoFaNavigation")

package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmRepository
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointViewModel2
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallViewModel
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmViewModel2
import ru.evtatia.sdk.auth.api.core.CoreTimeSource

@Composable
fun NavHostContent(
    entryPointDeps: EntryPointViewModel2?,
    smsConfirmDeps: SmsConfirmViewModel2?,
    phoneCallDeps: PhoneCallViewModel?,
    emailConfirmDeps: EmailConfirmRepository?,
    config: Config,
    resourceMapper: CoreTimeSource,
    analyticsLogger: AnalyticsLogger?,
    onConfirmSuccess: () -> Unit,
    onConfirmClosed: () -> Unit
) {
    // The back stack lives as long as this composable stays in composition, so leaving it discards
    // the flow's navigation state.
    val navController = rememberNavController()
    // Created once and handed to every route that takes phone numbers, so the entry point, SMS and
    // call destinations all refer to the same list instance.
    val phoneNumbers = remember { mutableListOf<String>() }
    // Forward navigation slides the new screen in from the start edge and the old one out toward
    // it. Returning shows the previous screen with no enter animation.
    NavHost(
        navController = navController,
        startDestination = Route.EntryPoint,
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start) },
        popEnterTransition = { EnterTransition.None },
        // The graph builder is kept across recompositions so the graph is not rebuilt each time
        builder = remember(
            config,
            entryPointDeps,
            resourceMapper,
            phoneNumbers,
            navController,
            onConfirmSuccess,
            onConfirmClosed,
            smsConfirmDeps,
            analyticsLogger,
            emailConfirmDeps,
            phoneCallDeps
        ) {
            // resourceMapper is passed on as authApi, which every route receives under that name.
            TwoFaNavGraph(
                config = config,
                entryPointDeps = entryPointDeps,
                authApi = resourceMapper,
                phoneNumbers = phoneNumbers,
                navController = navController,
                onConfirmSuccess = onConfirmSuccess,
                onConfirmClosed = onConfirmClosed,
                smsConfirmDeps = smsConfirmDeps,
                analyticsLogger = analyticsLogger,
                emailConfirmDeps = emailConfirmDeps,
                phoneCallDeps = phoneCallDeps
            )
        }
    )
}
