package components

import androidx.activity.compose.BackHandler
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R

/** Asks whether to delete the account: confirming deletes it, either button closes. */
@Composable
fun DeleteAccountDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    text = { Text(stringResource(R.string.ym_auth_passport_delete_account)) },
    confirmButton = { TextButton({ onConfirm(); onDismiss() }) { Text(stringResource(R.string.ym_auth_ok)) } },
    dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.ym_auth_passport_cancel)) } }
)

/** System back on the passport runs onBack, unless a sheet over it (sheetShown) takes it. */
@Composable
fun PassportBackHandler(onBack: () -> Unit, sheetShown: Boolean) = BackHandler(enabled = !sheetShown, onBack = onBack)
