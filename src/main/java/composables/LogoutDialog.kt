package composables

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R

/** Asks whether to log out: confirming logs out, either button closes. */
@Composable
fun LogoutDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    text = { Text(stringResource(R.string.ym_auth_passport_logout_question)) },
    confirmButton = { TextButton({ onConfirm(); onDismiss() }) { Text(stringResource(R.string.ym_auth_passport_logout)) } },
    dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.ym_auth_passport_cancel)) } }
)
