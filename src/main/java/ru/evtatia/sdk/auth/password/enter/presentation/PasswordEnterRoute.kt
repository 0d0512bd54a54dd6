/*
 * Shows the password step of a login and passes the user's input to the store that
 * AuthViewModelFactory builds for this route. The screen reads the store's states through
 * NotFoundStateMapper(4). Typing and both back paths are passed to the store through mappers, and
 * the button sends a Submit. Effects coming back from the store either show an error text held
 * only by this screen, or move the router on to the next step, or move it back.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.MultiPurposeHandler
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.email.confirm.presentation.ConfirmActionMapper
import ru.evtatia.sdk.auth.email.confirm.presentation.NavigateAction
import ru.evtatia.sdk.auth.oauth.notFound.presentation.NotFoundStateMapper
import ru.evtatia.sdk.auth.password.enter.PasswordEnterBackAction
import ru.evtatia.sdk.auth.password.enter.PasswordEnterSuccess
import ru.evtatia.sdk.auth.password.enter.PasswordRecoverySuccess
import ru.evtatia.sdk.auth.password.enter.ShowFailure
import ru.evtatia.sdk.auth.password.enter.Submit
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.collectState
import tb.s_2

/**
 * The password entry of a login whose account has a password, on the PasswordEnter store
 * (AuthViewModelFactory case 8): the password goes on to the backend's next step or shows its
 * refusal; "Forgot password?" opens the first step of a password recovery.
 */
@Composable
internal fun passwordEnterRoute(
    route: AuthRoute.PasswordEnter,
    repository: MultiPurposeHandler,
    router: AuthRouter,
    message: (Throwable) -> String
) {
    // The ViewModel is keyed by route.toString(), so each distinct route gets its own store, and
    // the same route gets the same store back across recompositions.
    val store: s_2 = viewModel(key = route.toString(), factory = AuthViewModelFactory(8, repository, route))
    // The error text lives here with remember, not in the store, so it is not kept when the
    // activity is recreated.
    val error = remember { mutableStateOf<String?>(null) }
    CollectEffects(store.c) {
        // This when is a statement, so any other effect value is simply ignored.
        when (it) {
            is ShowFailure -> error.value = message(it.failure)
            is PasswordEnterSuccess -> router.openNextStep(it.process, route)
            is PasswordRecoverySuccess -> router.openNextStep(it.process, route)
            PasswordEnterBackAction -> router.back()
        }
    }
    // Until the store emits, the screen draws an idle, empty field (false, "", null); each emitted
    // value is mapped and cast, so a value of another type would throw ClassCastException.
    val state = collectState(store.b, PasswordEnterState(false, "", null)) { NotFoundStateMapper(4)(it) as PasswordEnterState }
    // The handler is remembered per store, so recomposition keeps the same instance.
    val onPassword = remember(store) { ConfirmActionMapper(store, 9) }
    // System back is handed to the store through NavigateAction(store, 20) instead of calling the
    // router directly.
    BackHandler(onBack = NavigateAction(store, 20)::invoke)
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.ym_auth_password_title), style = MaterialTheme.typography.h6)
        // Every edit first clears the shown error and then passes the new text on; the field is
        // locked while a request is in progress.
        OutlinedTextField(
            value = state.password,
            onValueChange = {
                error.value = null
                onPassword(it)
            },
            label = { Text(stringResource(R.string.ym_auth_password_hint)) },
            visualTransformation = PasswordVisualTransformation(),
            enabled = !state.isProgress,
            modifier = Modifier.testTag("password")
        )
        error.value?.let { Text(it, color = MaterialTheme.colors.error, modifier = Modifier.testTag("error")) }
        if (state.isProgress) CircularProgressIndicator(Modifier.testTag("progress"))
        // Submit carries the password from the store's state, not from local text, together with
        // the route's process id and type; for example, an empty password or isProgress == true
        // leaves the button disabled.
        Button(
            onClick = { store.e(Submit(state.password, route.processId, route.processType)) },
            enabled = state.password.isNotEmpty() && !state.isProgress
        ) {
            Text(stringResource(R.string.ym_auth_continue))
        }
        // "Forgot password?" is disabled while a request is in progress, so recovery can't start
        // during a submit.
        TextButton(onClick = NavigateAction(store, 21)::invoke, enabled = !state.isProgress) {
            Text(stringResource(R.string.ym_auth_forgot_password))
        }
    }
}
