package ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.confirmationHelp.ConfirmationHelpContent
import ru.evtatia.sdk.two_fa.domain.SessionType

/**
 * Tells the user what to do when the code of the session type doesn't come; the action returns to
 * the code screen, where a new code can be asked for.
 */
@Composable
internal fun ConfirmationHelpScreen(
    sessionType: SessionType,
    isHelpConfirmationActionVisible: Boolean,
    onHelpActionVisible: () -> Unit
) {
    val content = ConfirmationHelpContent(sessionType, isHelpConfirmationActionVisible)
    val ui = ConfirmationHelpUiContent(
        title = stringResource(R.string.ym_2fa_help_title),
        description = stringResource(
            when (content.sessionType) {
                SessionType.SMS, SessionType.PHONE -> R.string.ym_2fa_help_phone
                else -> R.string.ym_2fa_help_email
            }
        ),
        isActionVisible = content.isActionVisible
    )
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(ui.title, style = MaterialTheme.typography.h6)
        Text(ui.description)
        if (ui.isActionVisible) {
            Button(onClick = onHelpActionVisible) { Text(stringResource(R.string.ym_2fa_help_action)) }
        }
    }
}
