/*
 * Draws the login entry and wires it to its ViewModel. Effects go to one remembered
 * LoginStateCollector, and states are mapped to LoginContentState for the progress flag. The typed
 * text lives in local state; each change is also forwarded through ConfirmActionMapper, while
 * Continue sends LoginSubmit. The collector shares three pieces of local state with this screen:
 * notices for errors, resendTimer for the dialog and progress for the spinner. A route that
 * arrives with passwordRecoverySuccess shows a dialog once.
 */
package ru.evtatia.sdk.auth.login.presentation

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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.MultiPurposeHandler
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.api.registrationV2.ResultMapper
import ru.evtatia.sdk.auth.email.confirm.presentation.ConfirmActionMapper
import ru.evtatia.sdk.auth.email.confirm.presentation.NavigateAction
import ru.evtatia.sdk.auth.login.LoginAction
import ru.evtatia.sdk.auth.login.LoginEnroll
import ru.evtatia.sdk.auth.login.LoginSubmit
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.auth.utils.collectState
import ru.evtatia.sdk.auth.waitConfirm.presentation.ResendTimerDialog
import ru.evtatia.sdk.auth.waitConfirm.presentation.ResendTimerState
import tb.s_2
import view.ViewHost

/**
 * The login entry: takes a phone, an email or a login name and sends it through the LoginEnter
 * store (AuthViewModelFactory case 5); LoginStateCollector opens the confirmation the backend
 * answers, shows its refusal or the resend timer, or enrolls the login. "Sign in by email" opens
 * the email entry of the same process.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun loginRoute(
    route: AuthRoute.LoginEnter,
    config: Config,
    repository: MultiPurposeHandler,
    router: AuthRouter,
    resultData: ResultData
) {
    // The ViewModel is keyed by route.toString(), so each distinct LoginEnter route gets its own
    // instance.
    val store: s_2 = viewModel(key = route.toString(), factory = AuthViewModelFactory(5, repository, route))
    val context = LocalContext.current
    val notices = remember { ViewHost() }
    val resendTimer = remember { mutableStateOf<ResendTimerState?>(null) }
    val progress = remember { mutableStateOf(false) }
    // The collector is remembered per store, so it and the state holders it writes are created
    // once, not on every recomposition. Its enroll callback sends LoginEnroll back to the store.
    val collector = remember(store) {
        LoginStateCollector(
            router, route, config, { store.e(LoginEnroll) }, notices, ErrorMessageResolver(context), context,
            resendTimer, progress, resultData
        )
    }
    // Every effect is cast to LoginAction before it reaches the collector.
    CollectEffects(store.c) { collector(it as LoginAction) }
    // LoginContentState("", false) is shown until the store emits; each later state goes through
    // ResultMapper(23).
    val state = collectState(store.b, LoginContentState("", false)) { ResultMapper(23)(it) as LoginContentState }
    // The local progress flag, which the collector may set, is cleared as soon as the store
    // reports no progress. This line never sets it to true.
    if (!state.isProgress) progress.value = false
    val notice by notices.notice.collectAsState()
    val login = remember { mutableStateOf("") }
    val onLogin = remember(store) { ConfirmActionMapper(store, 2) }
    BackHandler(onBack = NavigateAction(store, 9)::invoke)
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.ym_auth_login_title), style = MaterialTheme.typography.h6)
        // Each change stores the text, clears any shown error and forwards the text to the store.
        OutlinedTextField(
            value = login.value,
            onValueChange = {
                login.value = it
                notices.showMessage(null)
                onLogin(it)
            },
            label = { Text(stringResource(R.string.ym_auth_login_hint)) },
            enabled = !state.isProgress,
            modifier = Modifier.testTag("login")
        )
        // The error from notices is drawn under the field until the next edit clears it.
        notice?.let { Text(it.text, color = MaterialTheme.colors.error, modifier = Modifier.testTag("error")) }
        // The spinner shows while either the store's state or the collector's flag reports
        // progress.
        if (state.isProgress || progress.value) CircularProgressIndicator(Modifier.testTag("progress"))
        // Continue is enabled only for non-blank local text while the store reports no progress.
        Button(onClick = { store.e(LoginSubmit) }, enabled = login.value.isNotBlank() && !state.isProgress) {
            Text(stringResource(R.string.ym_auth_continue))
        }
        // The same process id, type and expiry are passed on, so email entry continues this
        // process.
        TextButton(onClick = { router.navigate(AuthRoute.EmailEnter(route.processId, route.processType, route.expireAt)) }) {
            Text(stringResource(R.string.ym_auth_sign_in_by_email))
        }
    }
    // rememberSaveable keeps a dismissal across recreation, so the dialog does not reappear from
    // the route flag.
    val recovered = rememberSaveable { mutableStateOf(route.passwordRecoverySuccess) }
    if (recovered.value) {
        // One lambda is passed for both of the dialog's callbacks, and either one hides it.
        val close = remember { { recovered.value = false } }
        za.d_2.E(close, close, currentComposer, 0)
    }
    // The dialog exists only while the collector has set a timer; dismissing it sets the value
    // back to null, which removes it.
    resendTimer.value?.let { timer ->
        ResendTimerDialog(timer, rememberModalBottomSheetState()) { resendTimer.value = null }
    }
}
