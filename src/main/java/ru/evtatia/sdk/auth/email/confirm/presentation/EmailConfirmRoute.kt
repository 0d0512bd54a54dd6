/*
 * Builds the email confirmation's store and hands it to EmailConfirmScreen, along with an error
 * resolver and a back handler.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.MultiPurposeHandler
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmParams
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import servertime.ServerTimeRepository
import tb.s_2

/**
 * The email's code confirmation (EmailConfirmScreen) on the EmailConfirm store
 * (AuthViewModelFactory case 1); the system back asks whether to leave the process.
 */
@Composable
internal fun emailConfirmRoute(
    route: AuthRoute.EmailConfirm,
    config: Config,
    repository: MultiPurposeHandler,
    serverTime: ServerTimeRepository,
    router: AuthRouter,
    resultData: ResultData,
    showHelp: () -> Unit
) {
    // The key route.toString() gives each distinct route its own store, while recompositions of
    // the same route get the existing store back.
    val store: s_2 = viewModel(
        key = route.toString(), factory = AuthViewModelFactory(1, EmailConfirmParams(repository, serverTime), route)
    )
    val context = LocalContext.current
    // The resolver is rebuilt only when the context changes.
    val resolver = remember(context) { ErrorMessageResolver(context) }
    // Keeping one NavigateAction of kind 0 per store means BackHandler gets a stable callback
    // across recompositions.
    val onBack = remember(store) { NavigateAction(store, 0) }
    // System back is caught here and never reaches the default back behaviour.
    BackHandler { onBack() }
    // A new RemoteConfig is created on every recomposition.
    EmailConfirmScreen(store, route, resultData, RemoteConfig(), resolver, config.productType, router, showHelp)
}
