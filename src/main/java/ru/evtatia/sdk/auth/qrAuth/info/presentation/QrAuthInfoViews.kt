package ru.evtatia.sdk.auth.qrAuth.info.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.auth.QrAuthConfig
import ru.evtatia.sdk.auth.R

/** The info screen's state as Content draws it. */
typealias State = InfoState

/** What asks to sign in is being loaded, or the answer to the user's choice awaited. */
data object Loading : InfoState

@Composable
internal fun LoadingScreen() {
    CircularProgressIndicator(Modifier.padding(16.dp).testTag("progress"))
}

/** What asks to sign in, with the choice to sign it in (primary) or decline (secondary). */
@Composable
internal fun QrScreen(state: Content, config: QrAuthConfig?, onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.ym_auth_qr_info_title), style = MaterialTheme.typography.h6)
        Text(state.info, modifier = Modifier.padding(vertical = 16.dp).testTag("qrInfo"))
        Button(onClick = onPrimaryClick, modifier = Modifier.testTag("confirm")) { Text(stringResource(R.string.ym_auth_qr_info_confirm)) }
        TextButton(onClick = onSecondaryClick, modifier = Modifier.testTag("decline")) { Text(stringResource(R.string.ym_auth_qr_info_decline)) }
    }
}

/** What asks to sign in could not be loaded: why, with a retry. */
@Composable
internal fun ErrorInfo(state: ErrorInfo, onClick: () -> Unit) = Failed(state.failure, onClick)

/** The sign-in could not be confirmed: why, with a retry. */
@Composable
internal fun ErrorAccept(state: ErrorAccept, onClick: () -> Unit) = Failed(state.failure, onClick)

@Composable
private fun Failed(text: String, onClick: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        Text(text, color = MaterialTheme.colors.error, modifier = Modifier.testTag("error"))
        Button(onClick = onClick) { Text(stringResource(R.string.ym_auth_qr_failure_action)) }
    }
}
