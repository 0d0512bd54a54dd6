/*
 * Builds a registration repository for the route's process and hands it, with the route, to the
 * ViewModel factory. It then draws the not-found content from the mapped ContentState. Both
 * buttons are OauthNotFoundNavigationAction instances bound to the store and route with different
 * selectors. Effects go to OauthNotFoundEffectHandler, which uses the router and the notices.
 */
package ru.evtatia.sdk.auth.oauth.notFound.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import repository.RegistrationV2Repository
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.api.registrationV2.api.RegistrationApi
import ru.evtatia.sdk.auth.location.LocationHeaderManager
import ru.evtatia.sdk.auth.oauth.notFound.NotFoundAction
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.auth.utils.collectState
import tb.s_2
import view.ViewHost

/**
 * The social account connected to no account, on the OauthNotFound store (AuthViewModelFactory case
 * 13): "Create an account" registers one from it, "Sign in to my account" opens the login entry;
 * OauthNotFoundEffectHandler opens what follows or shows the refusal.
 */
@Composable
internal fun oauthNotFoundRoute(route: AuthRoute.OauthNotFound, config: Config, router: AuthRouter) {
    val context = LocalContext.current
    // The repository is built on every recomposition, not remembered. Only the one passed when the
    // ViewModel is first created is used, because the factory runs only then. A null
    // applicationUserAgent becomes an empty string.
    val registration = RegistrationV2Repository(
        RegistrationApi(config.apiHost, config.applicationUserAgent ?: ""), route.processId, LocationHeaderManager()
    )
    // The ViewModel is keyed by route.toString(), so each distinct OauthNotFound route gets its
    // own instance.
    val store: s_2 = viewModel(key = route.toString(), factory = AuthViewModelFactory(13, registration, route))
    val notices = remember { ViewHost() }
    val resolver = remember { ErrorMessageResolver(context) }
    // The handler is remembered per store, so it is created once rather than on each
    // recomposition.
    val handler = remember(store) { OauthNotFoundEffectHandler(notices, resolver, router, route) }
    // Every effect is cast to NotFoundAction before it reaches the handler.
    CollectEffects(store.c) { handler(it as NotFoundAction) }
    // ContentState(false, false) is shown until the store emits; each later state goes through
    // NotFoundStateMapper(0).
    val state = collectState(store.b, ContentState(false, false)) { NotFoundStateMapper(0)(it) as ContentState }
    val notice by notices.notice.collectAsState()
    Column {
        // The error from notices is drawn above the content.
        notice?.let { Text(it.text, color = MaterialTheme.colors.error, modifier = Modifier.padding(16.dp).testTag("error")) }
        // The two button actions differ only in their last argument, 0 and 1. The route's error is
        // passed to the content as well.
        OauthNotFoundContent(
            null, state, OauthNotFoundNavigationAction(store, route, 0)::invoke,
            OauthNotFoundNavigationAction(store, route, 1)::invoke, resolver, route.error
        ).Content(PaddingValues(0.dp))
    }
}
