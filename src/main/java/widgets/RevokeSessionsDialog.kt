package widgets

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R

/** Asks whether to end the account's other sessions: confirming ends them, either button closes. */
@Composable
fun RevokeSessionsDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    text = { Text(stringResource(R.string.ym_auth_passport_revoke_sessions)) },
    confirmButton = { TextButton({ onConfirm(); onDismiss() }) { Text(stringResource(R.string.ym_auth_ok)) } },
    dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.ym_auth_passport_cancel)) } }
)
