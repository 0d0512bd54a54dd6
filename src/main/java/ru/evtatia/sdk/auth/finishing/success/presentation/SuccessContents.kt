/*
 * Draws the success screen's states. While work is in progress it shows a progress indicator. Both
 * kinds of error state share one failure layout with the error text, a retry button and a close
 * button.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation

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
import ru.evtatia.sdk.auth.R

/** The success screen while it works. */
@Composable
internal fun Divider() {
    // This is only a padded progress indicator, tagged for tests.
    CircularProgressIndicator(Modifier.padding(16.dp).testTag("progress"))
}

/** A failure with its two actions: the primary one and the secondary one. */
@Composable
internal fun SuccessIcon(state: ErrorState, onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit) {
    // Both error kinds draw the same layout; only the state's type differs.
    FailureContent(state.failure, onPrimaryClick, onSecondaryClick)
}

/** An account failure with the account's two actions. */
@Composable
internal fun SuccessScreen(state: ErrorAccountState, onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit) {
    FailureContent(state.failure, onPrimaryClick, onSecondaryClick)
}

@Composable
private fun FailureContent(failure: String, onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        Text(failure, color = MaterialTheme.colors.error, modifier = Modifier.testTag("error"))
        // The primary action is labelled retry and the secondary action close, whatever the caller
        // binds them to.
        Button(onClick = onPrimaryClick) { Text(stringResource(R.string.sbpSdk_common_retry)) }
        TextButton(onClick = onSecondaryClick) { Text(stringResource(R.string.ym_auth_close)) }
    }
}
