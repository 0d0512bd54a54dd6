/*
 * Lays out the email confirmation: a top bar, the code form and a message line under it. Messages
 * arrive on a shared flow and are kept in local state. The form's code and resend callbacks clear
 * that message before passing the event up. EmailConfirmForm draws the form from an
 * EmailConfirmViewState and disables input and resend while a code is being checked.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType

/**
 * The email confirmation's frame: a top bar with back and help, the form (EmailConfirmBodyLambda)
 * and the last message sent on snackbarHostState.
 */
@Composable
internal fun EmailConfirmScaffold(
    state: EmailConfirmState,
    snackbarHostState: MutableSharedFlow<CharSequence>,
    isCurrentUserAccountEmail: Boolean,
    remoteConfig: RemoteConfig,
    processType: ProcessType,
    productType: Config.ProductType,
    onHelp: () -> Unit,
    onEmailChange: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onResend: () -> Unit,
    onSignUp: () -> Unit,
    onSignIn: () -> Unit,
    onVerifiedEmail: () -> Unit,
    onBack: () -> Unit,
) {
    // Starts with no message; it resets to null whenever the screen leaves and re-enters
    // composition.
    var message by remember { mutableStateOf<CharSequence?>(null) }
    // Keyed on the flow, so a new flow restarts collection. Each emission replaces the shown
    // message rather than adding to it.
    LaunchedEffect(snackbarHostState) { snackbarHostState.collect { message = it } }
    // The actions lambda is rebuilt only when state, productType or onHelp changes.
    val topBar = remember(state, productType, onHelp) { EmailConfirmTopBarLambda(state, productType, onHelp) }
    // Built again on each recomposition. Typing and resend first clear message, so an old error
    // disappears as soon as the user acts. onConfirm goes to onSignIn and onDismiss to
    // onVerifiedEmail.
    val body = EmailConfirmBodyLambda(
        state, isCurrentUserAccountEmail, remoteConfig, processType, productType, onHelp,
        onEmailChange = { message = null; onCodeChange(it) }, onResend = { message = null; onResend() },
        onBack = onBack, onConfirm = onSignIn, onDismiss = onVerifiedEmail
    )
    // The arrow calls onBack directly, the same callback the form receives.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, null) } },
                actions = { topBar(this) }
            )
        }
    ) { padding ->
        Column {
            // The Scaffold's inner padding goes to the body, so the form stays clear of the top
            // bar.
            body(padding)
            // When a message is set, it is drawn under the body in the error colour and tagged
            // "error".
            message?.let {
                Text(it.toString(), color = MaterialTheme.colors.error, modifier = Modifier.padding(16.dp).testTag("error"))
            }
        }
    }
}

/**
 * The code form: where the code was sent, the code field (onEmailChange takes what is typed), a
 * new code (onResend), and for the account's own email a way to leave (onVerifiedEmail).
 */
@Composable
internal fun EmailConfirmForm(
    state: EmailConfirmViewState,
    isCurrentUserAccountEmail: Boolean,
    remoteConfig: RemoteConfig,
    processType: ProcessType,
    productType: Config.ProductType,
    onHelp: () -> Unit,
    onEmailChange: (String) -> Unit,
    onResend: (String) -> Unit,
    onBack: () -> Unit,
    onCodeChange: () -> Unit,
    onVerifiedEmail: () -> Unit,
) {
    // The description is formatted with state.email, so it names the address the code went to.
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.ym_email_confirm_title), style = MaterialTheme.typography.h6)
        Text(stringResource(R.string.ym_email_confirm_description, state.email))
        // Every keystroke goes to onEmailChange with the field's full text, not only the new
        // character.
        OutlinedTextField(
            value = state.code,
            onValueChange = onEmailChange,
            label = { Text(stringResource(R.string.ym_email_confirm_code)) },
            enabled = !state.isLoading,
            modifier = Modifier.testTag("code")
        )
        // The spinner and the disabled field and resend button all follow isLoading, so the user
        // cannot edit or resend during a check.
        if (state.isLoading) CircularProgressIndicator(Modifier.testTag("progress"))
        // Resend passes state.email, the address already shown, not a new one.
        TextButton(onClick = { onResend(state.email) }, enabled = !state.isLoading) {
            Text(stringResource(R.string.ym_auth_resend_code))
        }
        // The close button appears only for the account's own email and calls onVerifiedEmail.
        if (isCurrentUserAccountEmail) {
            TextButton(onClick = onVerifiedEmail) { Text(stringResource(R.string.ym_auth_close)) }
        }
    }
}
