/*
 * Builds the email entry from a store kept in a ViewModel and maps the store's state into
 * EmailEnterContent2 for drawing. It also answers the store's one-off effects: a sent code opens
 * the next step, a failure becomes a message in the notices channel, and leaving goes back.
 * Typing, back and submit are all sent to the store.
 */
package ru.evtatia.sdk.auth.email.enter.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.MultiPurposeHandler
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.api.registrationV2.ResultMapper
import ru.evtatia.sdk.auth.email.confirm.presentation.ConfirmActionMapper
import ru.evtatia.sdk.auth.email.confirm.presentation.NavigateAction
import ru.evtatia.sdk.auth.email.enter.EmailEnterFailed
import ru.evtatia.sdk.auth.email.enter.EmailEnterLeave
import ru.evtatia.sdk.auth.email.enter.EmailEnterSent
import ru.evtatia.sdk.auth.email.enter.EmailEnterSubmit
import ru.evtatia.sdk.auth.email.enter.impl.EmailEnterInteractor
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.auth.utils.collectState
import tb.s_2

/**
 * The email entry on the EmailEnter store (AuthViewModelFactory case 2): sends the email typed and
 * opens the code confirmation the backend leads to, or shows its refusal.
 */
@Composable
internal fun emailEnterRoute(route: AuthRoute.EmailEnter, config: Config, repository: MultiPurposeHandler, router: AuthRouter) {
    // The key is route.toString(), so equal routes share one store and a different route gets a
    // new one.
    val store: s_2 = viewModel(key = route.toString(), factory = AuthViewModelFactory(2, EmailEnterInteractor(repository), route))
    val context = LocalContext.current
    // With unlimited capacity, a send from the effect collector never waits for the screen to read
    // it.
    val notices = remember { Channel<Any?>(Channel.UNLIMITED) }
    CollectEffects(store.c) { effect ->
        when (effect) {
            is EmailEnterSent -> router.openNextStep(effect.process, route)
            is EmailEnterFailed -> notices.send(ErrorMessageResolver(context).getFailureMessage(effect.failure))
            EmailEnterLeave -> router.back()
        }
    }
    // EmailEnterContent2(false) is drawn until the store's first state has been mapped.
    val state = collectState(store.b, EmailEnterContent2(false)) { ResultMapper(17)(it) as EmailEnterContent2 }
    // These callbacks are remembered per store, so they are rebuilt only when the store changes.
    val onBack = remember(store) { NavigateAction(store, 3) }
    val onEmail = remember(store) { ConfirmActionMapper(store, 1) }
    // The system back button runs the same action as the top bar's arrow.
    BackHandler { onBack() }
    EmailEnterContent(
        state, notices, config, null, false, route.prefilledEmail, { onEmail(it) }, { onBack() }, { store.e(EmailEnterSubmit) }
    )
}
