package alerts

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R

/** Asks whether to unbind a social account (message): confirming unbinds it, either button closes. */
@Composable
fun UnbindSocialAccountDialog(message: String, onConfirm: () -> Unit, onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    text = { Text(message) },
    confirmButton = { TextButton({ onConfirm(); onDismiss() }) { Text(stringResource(R.string.ym_auth_passport_unbind)) } },
    dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.ym_auth_passport_cancel)) } }
)
