/*
 * Lays out the email entry screen: a scaffold with a top bar, a snackbar host and a column holding
 * the header, the input body and the action button. The screen state drives the button's enabled
 * and progress flags. The typed email lives in local Compose state seeded from initialEmail, and
 * edits are reported through onEmailChanged. Notices from the channel are shown as snackbars using
 * their string form.
 */
@file:JvmName("EmailEnterScreens")

package ru.evtatia.sdk.auth.email.enter.presentation

import C.i


import Va.i_2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ca.b_2

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.utils.CollectNotices

/**
 * Fallback value for the email field when the caller passes no initial email.
 */
internal const val DEFAULT_EMAIL = ""

/**
 * Renders the header section of the email enter screen.
 * Shows title and subtitle text. When showRemoteConfig is true,
 * uses texts from RemoteConfig (empty when missing), otherwise uses string resources
 * chosen by the email filling reason.
 *
 * @param config SDK configuration with email filling reason
 * @param remoteConfig Remote configuration with screen texts
 * @param showRemoteConfig Whether to show texts from RemoteConfig header
 */
@Composable
@JvmName("emailEnterHeader")
internal fun EmailEnterHeader(
    config: Config,
    remoteConfig: RemoteConfig?,
    showRemoteConfig: Boolean
) {
    // Both branches use the same paddings, colors and text styles, so only the source of the two
    // texts differs.
    if (showRemoteConfig) {
        Text(
            text = remoteConfig?.emailEnterScreenTitle.orEmpty(),
            modifier = Modifier.padding(horizontal = b_2.C().e),
            style = b_2.D().f
        )
        Text(
            text = remoteConfig?.emailEnterScreenSubtitle.orEmpty(),
            modifier = Modifier.padding(start = b_2.C().e, top = b_2.C().f, end = b_2.C().e),
            color = b_2.B().a.b,
            style = b_2.D().k
        )
    } else {
        Text(
            text = stringResource(R.string.yoo_email_enter_title),
            modifier = Modifier.padding(horizontal = b_2.C().e),
            style = b_2.D().f
        )
        Text(
            text = when (config.emailFillingReason) {
                Config.EmailFillingReason.RESTORE_ACCESS ->
                    stringResource(R.string.yoo_email_enter_explanation_restore_access)

                Config.EmailFillingReason.FILL_EMAIL_NEW ->
                    stringResource(R.string.yoo_email_enter_explanation_filling)

                null -> stringResource(R.string.yoo_email_enter_explanation_adding)
            },
            modifier = Modifier.padding(start = b_2.C().e, top = b_2.C().f, end = b_2.C().e),
            color = b_2.B().a.b,
            style = b_2.D().k
        )
    }
}

@Composable
@JvmName("emailEnterScreen")
fun EmailEnterContent(
    state: EmailEnterContent2,
    notices: ReceiveChannel<Any?>,
    config: Config,
    remoteConfig: RemoteConfig?,
    showRemoteConfig: Boolean,
    initialEmail: String?,
    onEmailChanged: (String) -> Unit,
    onBack: () -> Unit,
    onActionClick: () -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // Each notice is shown in its own launched coroutine because showSnackbar suspends until the
    // snackbar is dismissed. Keying on the scope keeps the same handler across recompositions.
    val onNotice: suspend (Any) -> Unit = remember(coroutineScope) {
        { notice -> coroutineScope.launch { snackbarHostState.showSnackbar(notice.toString()) } }
    }
    CollectNotices(notices, onNotice)
    // This state is remembered without keys, so initialEmail is read only on first composition and
    // later changes to it are ignored.
    val email = remember { mutableStateOf(initialEmail ?: DEFAULT_EMAIL) }
    Scaffold(
        modifier = Modifier.i(),
        topBar = { TopBar(onBack = onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        backgroundColor = i_2.a.current.c.d,
        content = {
            Column(Modifier.padding(it)) {
                EmailEnterHeader(config, remoteConfig, showRemoteConfig)
                Body(
                    content = state,
                    email = email,
                    onEmailChanged = onEmailChanged
                )
                // The button is enabled only while the state reports a valid email, whatever the
                // local text holds.
                Action(
                    isEnabled = state.emailIsValid,
                    isProgress = state.isProgress,
                    onActionClick = onActionClick
                )
            }
        }
    )
}
