/*
 * Provides the code-entry screen shared by the email, phone call and SMS screens. It gets a
 * CodeConfirmViewModel for the process and feeds its effects to EmailConfirmEffectHandler, which
 * holds the success and help callbacks and the ViewHost. It then draws the view model's current
 * EmailConfirm.State. CodeChangeFunction, ConfirmCodeFunction, RestartSessionFunction and
 * ShowHelpFunction turn user input into events on the view model's RuntimeEvents. Notices that the
 * host posts appear under the content.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.j0_2
import androidx.lifecycle.viewmodel.compose.viewModel
import march.RuntimeEvents
import ru.evtatia.sdk.auth.api.core.CoreTimeSource
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmRepository
import view.ViewHost

/**
 * A code confirmation screen run by EmailConfirmReducer: it starts a session of the repository's
 * type, takes the code, checks it and answers success, a failure or the help request.
 */
@Composable
internal fun CodeConfirmScreen(
    title: String,
    helpLabel: String,
    processId: String,
    repository: EmailConfirmRepository,
    authApi: CoreTimeSource,
    analyticsLogger: EmailConfirm.AnalyticsLogger?,
    stateKind: Int,
    stateOf: (EmailConfirm.State) -> Any,
    onHelp: (SessionType) -> Unit,
    onSuccess: () -> Unit,
    onClose: () -> Unit
) {
    // The initializer runs only when no view model of this class exists yet for the store owner,
    // so later values of processId, repository or stateKind are not picked up.
    val model = viewModel {
        CodeConfirmViewModel(processId, repository, analyticsLogger, j0_2(createSavedStateHandle()), stateKind, stateOf)
    }
    val events = model.events
    val effects = model.effects
    // remember keeps one ViewHost across recompositions, so the effect handler writes to the same
    // host whose notice is read below.
    val host = remember { ViewHost() }
    // Keyed on effects, so collection starts once for the view model and stops when the screen
    // leaves composition. The handler keeps the callbacks passed at launch.
    LaunchedEffect(effects) {
        val handler = EmailConfirmEffectHandler(onSuccess, onHelp, host, authApi)
        // Any collected value that is not an EmailConfirm.Effect throws ClassCastException here.
        effects.effects.collect { handler(it as EmailConfirm.Effect) }
    }
    // Back presses call onClose instead of the default back navigation.
    BackHandler(onBack = onClose)
    val state by model.shown.states.collectAsState()
    val notice by host.notice.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(title, style = MaterialTheme.typography.h6)
        when (val screen = state as EmailConfirm.State) {
            is EmailConfirm.State.Init -> CircularProgressIndicator(Modifier.testTag("progress"))
            is EmailConfirm.State.InitialError -> {
                // The failure's text comes from authApi.map with a null second argument.
                Text(authApi.map(screen.failure, null), Modifier.testTag("error"))
                // Retry sends the same restart event as the "send again" button.
                Button(onClick = RestartSessionFunction(events)) { Text(stringResource(R.string.sbpSdk_common_retry)) }
            }
            is EmailConfirm.State.Content -> CodeInput(
                screen.session.destination, screen.confirmCode, null, screen.enableConfirmAction, events, helpLabel
            )
            is EmailConfirm.State.Error -> CodeInput(
                screen.session.destination,
                screen.confirmCode,
                stringResource(
                    R.string.ym_2fa_attempts_left,
                    authApi.map(screen.failure, null),
                    screen.session.attemptsLeft
                ),
                false,
                events,
                helpLabel
            )
            is EmailConfirm.State.Confirm -> {
                // While the code is checked, the input stays visible with confirm disabled, and a
                // progress indicator sits below it.
                CodeInput(screen.session.destination, screen.confirmCode, null, false, events, helpLabel)
                CircularProgressIndicator(Modifier.testTag("progress"))
            }
        }
        // Drawn only while the host holds a notice.
        notice?.let { Text(it.text, Modifier.testTag("notice")) }
    }
}

/**
 * Draws the input shared by the Content, Error and Confirm states. Confirm is enabled only when
 * the caller allows it, which is Content's enableConfirmAction and false otherwise.
 */
@Composable
private fun CodeInput(
    destination: String,
    code: String,
    error: String?,
    confirmEnabled: Boolean,
    events: RuntimeEvents,
    helpLabel: String
) {
    Text(stringResource(R.string.ym_2fa_code_sent_to, destination))
    // The field shows only the state's code, so typed text appears once a new state with it
    // arrives.
    OutlinedTextField(
        value = code,
        onValueChange = CodeChangeFunction(events),
        label = { Text(stringResource(R.string.ym_2fa_code)) },
        isError = error != null,
        modifier = Modifier.testTag("code")
    )
    // The same null check drives isError above, so the red field and this text appear together.
    error?.let { Text(it, color = MaterialTheme.colors.error, modifier = Modifier.testTag("error")) }
    Button(onClick = ConfirmCodeFunction(events), enabled = confirmEnabled) {
        Text(stringResource(R.string.ym_2fa_confirm))
    }
    TextButton(onClick = RestartSessionFunction(events)) { Text(stringResource(R.string.ym_2fa_send_again)) }
    TextButton(onClick = ShowHelpFunction(events)) { Text(helpLabel) }
}
