/*
 * Builds the phone entry for a PhoneEnter route. It takes a store from AuthViewModelFactory case
 * 11, fed by the repository, server time and the repository's location header manager. It builds
 * an InfoProvider from the current context and sends the system back to the navigator, then hands
 * all of these to PhoneEnterScreen with the route, config and ResultData.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.MultiPurposeHandler
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmParams
import ru.evtatia.sdk.auth.location.di.LocationDependencies
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthNavigator
import ru.evtatia.sdk.auth.utils.InfoProvider
import servertime.ServerTimeRepository
import tb.s_2

/** The phone entry (PhoneEnterScreen) on the PhoneEnter store (AuthViewModelFactory case 11). */
@Composable
internal fun phoneEnterRoute(
    route: AuthRoute.PhoneEnter,
    config: Config,
    repository: MultiPurposeHandler,
    serverTime: ServerTimeRepository,
    navigator: AuthNavigator,
    resultData: ResultData
) {
    val context = LocalContext.current
    // viewModel reuses a store per key, so a route whose toString matches an earlier one gets that
    // same store back, while a differently printed route gets a fresh one.
    val store: s_2 = viewModel(
        key = route.toString(),
        factory = AuthViewModelFactory(11, EmailConfirmParams(repository, serverTime), LocationDependencies(repository.locationHeaderManager))
    )
    // The InfoProvider is rebuilt only when the context object changes.
    val infoProvider = remember(context) { InfoProvider(context) }
    // Back pops the kit's own route stack through navigator.back instead of leaving the activity.
    BackHandler(onBack = navigator::back)
    PhoneEnterScreen(store, route, config, null, infoProvider, resultData, navigator, {}, currentComposer, 0)
}
