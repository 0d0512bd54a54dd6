/*
 * Shows the accept terms screen on a store kept per route. The state from store.b switches between
 * a progress indicator and the accept button. Effects from store.c go to AcceptTermsStateHandler,
 * and throwables from store.d go to AcceptTermsTextLambda. The notice held in ViewHost is drawn as
 * red error text, and back navigates through router.back.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.MultiPurposeHandler
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.Accept
import ru.evtatia.sdk.auth.acceptTerms.AcceptTermsEffect
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.auth.utils.collectState
import tb.s_2
import view.ViewHost

/**
 * The terms an enrollment's new account accepts, on the AcceptTerms store (AuthViewModelFactory
 * case 0): "Accept" accepts them, then AcceptTermsStateHandler opens the enrollment's next step
 * or shows the refusal; a step that fails shows AcceptTermsTextLambda's text.
 */
@Composable
internal fun acceptTermsRoute(route: AuthRoute.AcceptTerms, repository: MultiPurposeHandler, router: AuthRouter) {
    // The view model key is route.toString(), so each route text gets its own store.
    val store: s_2 = viewModel(key = route.toString(), factory = AuthViewModelFactory(0, repository, route))
    val context = LocalContext.current
    val notices = remember { ViewHost() }
    // Remembered per store, so the handler is rebuilt only when the store changes.
    val handler = remember(store) { AcceptTermsStateHandler(notices, ErrorMessageResolver(context), router, route) }
    CollectEffects(store.c) { handler(it as AcceptTermsEffect) }
    val failed = remember(store) { AcceptTermsTextLambda(notices, context) }
    CollectEffects(store.d) { failed(it as Throwable) }
    // Until the store shows a state, the screen draws ContentState(false), without progress.
    val state = collectState(store.b, ContentState(false)) { it as ContentState }
    val notice by notices.notice.collectAsState()
    // Remembered with the store, so each recomposition passes the same click lambda, which sends
    // Accept with the route's process id.
    val accept = remember(store) { { store.e(Accept(route.processId)) } }
    BackHandler(onBack = router::back)
    Column(Modifier.fillMaxSize().padding(16.dp).testTag("terms")) {
        Text(stringResource(R.string.auth_accept_terms_title), style = MaterialTheme.typography.h6)
        Text(stringResource(R.string.auth_accept_terms_text))
        notice?.let { Text(it.text, color = MaterialTheme.colors.error, modifier = Modifier.testTag("error")) }
        // While in progress, the indicator replaces the button, so no second Accept can be tapped
        // from here.
        if (state.isProgress) CircularProgressIndicator(Modifier.testTag("progress"))
        else ActionButtonContent(6, accept).invoke(currentComposer, 0)
    }
}
