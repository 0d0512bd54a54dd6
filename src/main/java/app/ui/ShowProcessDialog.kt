/*
 * Shows an alert dialog asking whether to leave a process, with a body chosen by process type.
 * Confirm runs onRetry. Cancel, like a dismiss request, runs onDismiss.
 */
package app.ui

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver

/**
 * Asks whether to leave the process of processType, saying what leaving loses: onRetry leaves,
 * onDismiss stays.
 */
@Composable
internal fun ShowProcessDialog(
    errorMessageResolver: ErrorMessageResolver,
    processType: ProcessType,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.ym_auth_leave_title)) },
        text = {
            Text(
                stringResource(
                    when (processType) {
                        // Enrollment and registration share one message and login has its own. Any
                        // other type gets the generic text.
                        ProcessType.ENROLLMENT, ProcessType.REGISTRATION -> R.string.ym_auth_leave_enrollment
                        ProcessType.LOGIN -> R.string.ym_auth_leave_login
                        else -> R.string.ym_auth_leave_other
                    }
                )
            )
        },
        confirmButton = { TextButton(onClick = onRetry) { Text(stringResource(R.string.ym_auth_leave)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.ym_auth_cancel)) } }
    )
}
